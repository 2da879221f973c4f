/*
 * Displays a list of ItemDetails in a RecyclerView, one inflated row per item showing its title
 * and a favourite icon. onBindViewHolder passes each item to its holder's bind, which sets the
 * icon and attaches both click handlers. Tapping the icon area flips the item's favourite flag in
 * memory and writes it through the holder's own DataBaseHelper. Tapping the row starts
 * ItemDetailActivity with the item's id and the section number given to the constructor.
 */
package com.belvetix.summerPartyRecipe.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvetix.summerPartyRecipe.ItemDetailActivity;
import com.belvetix.summerPartyRecipe.R;
import com.belvetix.summerPartyRecipe.helper.DataBaseHelper;
import com.belvetix.summerPartyRecipe.interfaces.Extras;
import com.belvetix.summerPartyRecipe.models.ItemDetails;

import java.util.ArrayList;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
    /**
     * Kept by reference, so getItemCount and binding always read the caller's current list.
     */
    private final ArrayList<ItemDetails> items;
    private final OnItemClickListener listener = null;
    Context context;
    private int lastPosition = -1;
    /**
     * Passed on to the detail screen under Extras.SELECTION, where Extras defines 0 for all items
     * and 1 for favourites.
     */
    private int mSelection;
    DisplayMetrics metrics = new DisplayMetrics();

    public ItemAdapter(Context context, ArrayList<ItemDetails> items, int section) {
        this.context = context;
        this.items = items;
        this.mSelection = section;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout parameters are resolved.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemDetails item = items.get(position);
        // bind replaces both click handlers on every call, so a recycled holder never acts on the
        // item it showed before.
        holder.bind(item, listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(ItemDetails item);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView image;
        private LinearLayout ll_favourite;
        /**
         * One helper per holder, built from the adapter's context; updateFavourite opens the
         * database file by path on each call, so nothing has to be opened first.
         */
        final DataBaseHelper db = new DataBaseHelper(context);

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tvTitle);
            image = (ImageView) itemView.findViewById(R.id.ivFavorite);
            ll_favourite = (LinearLayout) itemView.findViewById(R.id.llFavoriteClcik);

        }

        public void bind(final ItemDetails item, final OnItemClickListener listener) {

            // Both branches set the icon because a recycled holder may still show the previous
            // item's state.
            if (item.isFavorite()) {
                image.setImageResource(R.drawable.ic_detail_favourite_icon);
            } else {
                image.setImageResource(R.drawable.ic_action_list_unfavourite);
            }

            ll_favourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read at tap time, not bind time, so repeated taps alternate; the
                    // icon, the model and the database row are updated together.
                    if (item.isFavorite()) {
                        image.setImageResource(R.drawable.ic_action_list_unfavourite);
                        item.setFavorite(false);
                        db.updateFavourite(item.getId(), false);
                    } else {
                        image.setImageResource(R.drawable.ic_detail_favourite_icon);
                        item.setFavorite(true);
                        db.updateFavourite(item.getId(), true);
                    }
                }
            });

            name.setText(item.getTitle());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent detailIntent = new Intent(context, ItemDetailActivity.class);
                    // Starting an activity from a context that is not an Activity requires a new
                    // task, and the stored context need not be an Activity.
                    detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    detailIntent.putExtra(Extras.DATA, item.getId());
                    detailIntent.putExtra(Extras.SELECTION, mSelection);
                    context.startActivity(detailIntent);
                }
            });
        }
    }
}
