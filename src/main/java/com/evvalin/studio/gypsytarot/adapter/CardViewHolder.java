/*
 * Holds a row's root layout and its two image views, looked up once by create, so the adapter can
 * fetch them from the view's tag instead of searching the layout on every bind.
 */
package com.evvalin.studio.gypsytarot.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvalin.studio.gypsytarot.R;

public class CardViewHolder {

    public final RelativeLayout root;

    public final ImageView favoriteIcon;

    public final ImageView image;



    public CardViewHolder(RelativeLayout root, ImageView image, ImageView favoriteIcon) {
        this.root = root;
        this.image = image;
        this.favoriteIcon = favoriteIcon;

    }

    /**
     * Expects a root inflated from the row layout with both ids present; a missing id leaves that
     * field null.
     */
    public static CardViewHolder create(RelativeLayout root){
        ImageView image = (ImageView) root.findViewById(R.id.imageView);
        ImageView favoriteIcon = (ImageView) root.findViewById(R.id.fav_off);
        return new CardViewHolder( root,  image,  favoriteIcon);
    }
}
