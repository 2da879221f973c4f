/*
 * Fragment form of the recipe detail screen. It reads the item id and list selection from the host
 * activity's intent, loads records from the database, and lets the user step through neighbours,
 * toggle favourites and share text. onCreate must run before onCreateView, because the click
 * handlers and updateUI use the db and position it sets. The database helper is closed in
 * onDestroy.
 */
package com.belvetix.summerPartyRecipe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvetix.summerPartyRecipe.helper.DataBaseHelper;
import com.belvetix.summerPartyRecipe.interfaces.Extras;
import com.belvetix.summerPartyRecipe.models.ItemDetails;

public class ItemDetailFragment extends Fragment {

	private int mSelection;
	/**
	 * These views are static, so every instance shares the set assigned by the latest
	 * onCreateView.
	 */
	public static ImageView favourite, next , previous , share_img;
	private ScrollView svDetails;
	private TextView tvDesc, tvTitle;
	private DataBaseHelper db;
	private Boolean isFavourite;
	private int  mCount;
	private int mPosition;
	/**
	 * Static click counter shared by the next and previous buttons across all instances.
	 */
	public static int count = 0;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The host intent's DATA extra must hold a decimal integer id, or parseInt throws.
		String id = getActivity().getIntent().getStringExtra(Extras.DATA);
		mPosition = Integer.parseInt(id);
		mSelection = getActivity().getIntent().getIntExtra(Extras.SELECTION, Extras.ALL_LIST);
		db = new DataBaseHelper(getActivity());
		mCount = db.getCount();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_detail, container,
				false);
		
		Toast.makeText(getActivity(), "test inside details fragment", Toast.LENGTH_LONG).show();
		tvDesc = (TextView) rootView.findViewById(R.id.tvDesc);
		next = (ImageView) rootView.findViewById(R.id.ivNext);
		previous = (ImageView) rootView.findViewById(R.id.ivPrev);
		favourite = (ImageView) rootView.findViewById(R.id.ivFavorite);
		share_img = (ImageView) rootView.findViewById(R.id.ivShare);
		tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
		// The sixth combined click of next or previous disables the pressed button with setEnabled
		// and resets the counter to 0. updateUI changes only clickability, so that enabled state
		// stays. Example: five clicks, then a sixth on next, leave next disabled.
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPosition = db.getNextItemId(mSelection, mPosition);
				count++;
				if (count == 6) {
					next.setEnabled(false);
					count = 0;
				}
				
				updateUI();
				
			}
		});
		previous.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPosition = db.getPrevItemId(mSelection, mPosition);
				count++;
				if (count == 6) {
					previous.setEnabled(false);
					count = 0;
				}
				updateUI();
			}
		});
		
		// Toggles flag, icon and stored favourite together; updateUI in onCreateView sets
		// isFavourite before any click.
		favourite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isFavourite)
				{
					isFavourite = false;
					favourite.setBackgroundResource(R.drawable.ic_action_list_unfavourite);
					db.updateFavourite(""+mPosition, false);
				}else
				{
					isFavourite = true;
					favourite.setBackgroundResource(R.drawable.ic_detail_favourite_icon);
					db.updateFavourite(""+mPosition, true);
				}
			}
		});
		share_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ItemDetails model  = db.getRecordUsingid(String.valueOf(mPosition));
				Intent share = new Intent(
						android.content.Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(
						Intent.EXTRA_TEXT,
						"https://play.google.com/store/apps/details?id=com.belvetix.summerPartyRecipe");
				share.putExtra(
						Intent.EXTRA_SUBJECT,
						"Check it out Summer Party Cooking Recipes App! ");
				share.putExtra(
						Intent.EXTRA_TEXT,
						model.getTitle() + " \n "
								+ model.getDescription());
				startActivity(Intent
						.createChooser(share, "Share with.."));
				
			}
		});
		svDetails = (ScrollView) rootView.findViewById(R.id.svDetails);

		updateUI();
		return rootView;
	}

	

	/**
	 * Same refresh as the activity's updateUI, but it toggles clickability rather than the enabled
	 * state.
	 */
	public void updateUI() {
		Log.e("My Data Selection = " + mSelection, "My Position=" + mPosition
				+ " Count=" + mCount);
		ItemDetails model = db.getRecordUsingid("" + mPosition);
	
			tvDesc.setText(model.getDescription());
			tvTitle.setText(model.getTitle());
			if (model.isFavorite()) {
				favourite.setBackgroundResource(R.drawable.ic_detail_favourite_icon);
				isFavourite = true;
			} else {
				favourite.setBackgroundResource(R.drawable.ic_action_list_unfavourite);
				isFavourite = false;
			}
		

		// Neighbour ids decide whether the next/prev buttons are clickable.
		int next_id = db.getNextItemId(mSelection, mPosition);
		int prev_id = db.getPrevItemId(mSelection, mPosition);
		Log.e("MyData ", "Current=" + mPosition + " Next=" + next_id
				+ " Prev=" + prev_id);

			// Next stops at id mCount or when the lookup returns the current id or 0; previous
			// stops likewise at id 1.
			if (mPosition == mCount || mPosition == next_id || next_id == 0) {
				next.setBackgroundResource(R.drawable.next_icon);
				next.setClickable(false);
			} else {
				next.setBackgroundResource(R.drawable.next_icon_active);
				next.setClickable(true);
			}

			if (mPosition == 1 || mPosition == prev_id || prev_id == 0) {
				previous.setBackgroundResource(R.drawable.prev_icon);
				previous.setClickable(false);
			} else {
				previous.setBackgroundResource(R.drawable.prev_icon_active);
				previous.setClickable(true);
			}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the helper opened in onCreate once the fragment is destroyed.
		db.close();
	}

}
