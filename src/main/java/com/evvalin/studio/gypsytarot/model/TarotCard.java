/*
 * Plain data record of a card's name, image URL and category, filled through setters. Equality
 * rests on category alone: after the identity, null and exact-class checks, two cards count as
 * equal when this card's category contains the other's.
 */
package com.evvalin.studio.gypsytarot.model;

public class TarotCard {

    private String name;

    private String imageUrl;

    private String category;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (getClass() != obj.getClass()) {
            return false;
        }
        TarotCard tarotCard = (TarotCard) obj;
        // Substring test, not exact match: a category "Major Arcana" equals one of "Arcana", but
        // not the other way round.
        if (!category.contains(tarotCard.category)) {
            return false;
        }
        return true;
    }
}
