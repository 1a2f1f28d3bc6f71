/*
 * Supplies list rows for a list of TarotCard objects, each row showing only the card's image.
 * getView inflates a row only when no recycled view is offered, keeps a CardViewHolder in that
 * view's tag, and reuses the holder on later calls; Picasso then loads the card's image URL into
 * the holder's image view.
 */
package com.evvalin.studio.gypsytarot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.RelativeLayout;

import com.evvalin.studio.gypsytarot.R;
import com.evvalin.studio.gypsytarot.model.TarotCard;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CardAdapter extends ArrayAdapter implements Filterable {

    /**
     * getCard reads positions from this list directly, so it must hold the same cards as the list
     * given to the superclass.
     */
    ArrayList<TarotCard> items;
    Context context;

    @Override
    public Object getItem(int position) {
        // Returns the TarotCard itself at the position, via getCard.
        return getCard(position);
    }

    public CardAdapter(Context context, int resource, ArrayList<TarotCard> items) {
        super(context, resource, items);
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public TarotCard getCard(int position) {
        return items.get(position);
    }

    private LayoutInflater inflater;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final CardViewHolder holder;
        // convertView is null only when the list has no row to recycle; inflating with attach set
        // to false leaves attaching to the list.
        if (convertView == null) {
            View inflatedLayout = inflater.inflate(R.layout.root_view_lv1, parent, false);
            holder = CardViewHolder.create((RelativeLayout) inflatedLayout);
            inflatedLayout.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }

        TarotCard exploreItem = getCard(position);

        String title = exploreItem.getName();

        String imgUrl = exploreItem.getImageUrl();
        // The same drawable shows while loading and replaces a failed load; fit() scales the image
        // to the image view's measured size.
        Picasso.get()
                .load(imgUrl)
                .placeholder(R.drawable.listbgimg1)
                .error(R.drawable.listbgimg1)
                .rotate(0f)
                .fit()
                .into(holder.image);

        return holder.root;
    }
}
