/*
 * Shows one recipe at a time from the local database and lets the user step through the current
 * list with arrow buttons or horizontal swipes, mark favourites, share the text and open settings.
 * onCreate wires the views, reads the item id and list selection from the launching intent, then
 * calls updateUI, which every navigation path calls again after moving mPosition through the
 * database's next/prev lookups. A counter kept in shared preferences under Activity_Count rises on
 * back and, once above 4, causes an interstitial load on the next open. With a network present, a
 * banner is shown and a background request may open a promotion dialog.
 */
package com.belvetix.summerPartyRecipe;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.belvetix.summerPartyRecipe.helper.DataBaseHelper;
import com.belvetix.summerPartyRecipe.interfaces.Extras;
import com.belvetix.summerPartyRecipe.models.ItemDetails;
import com.belvetix.summerPartyRecipe.utils.AdMobUtils;
import com.belvetix.summerPartyRecipe.utils.Constant;
import com.belvetix.summerPartyRecipe.utils.BelvetixUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class ItemDetailActivity extends AppCompatActivity implements
		View.OnClickListener {

	/**
	 * List filter passed to the database's neighbour lookups; it defaults to Extras.ALL_LIST when
	 * the intent carries none.
	 */
	private int mSelection;
	/**
	 * Per instance, so a closed screen's views are not kept alive by the class.
	 */
	public ImageView favourite, next, previous, back_btn,
			share_img, setting_btn;
	private TextView tvDesc, tvTitle;
	private DataBaseHelper db;
	/**
	 * Mirrors the shown record's favourite flag. updateUI sets it in onCreate before any click can
	 * read it, since unboxing a null Boolean here would throw.
	 */
	private Boolean isFavourite;
	/**
	 * Total from db.getCount(), read once in onCreate; updateUI treats this id as the last item.
	 */
	private int mCount;
	/**
	 * Database id of the record on screen, moved by the next/prev lookups rather than by index
	 * arithmetic.
	 */
	private int mPosition;
	SeekBar seekbar;
	Animation animation;
	LinearLayout linearlayout, mainlinear;
	private GestureDetector gestureDetector;
	public static int count = 0;
	/**
	 * Swipe limits in raw touch pixels and pixels per second: horizontal travel over 120, vertical
	 * drift at most 250, horizontal speed over 200.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	RelativeLayout rel;
	AdView adview;
	/**
	 * countActivity counts back presses on this instance; getCountActivity holds the stored total
	 * loaded in onCreate and written back in onBackPressed.
	 */
	public int countActivity = 0;
	int getCountActivity = 0;
	SharedPreferences prefInteger;
	private AdMobUtils ad;

	NestedScrollView nestedscroller;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);

		// Sets the enter/exit animation pair for arriving on this screen; onPause sets the reverse
		// pair.
		this.overridePendingTransition(R.anim.activity_open_translate,
				R.anim.activity_close_scale);

		Toolbar toolbar = (Toolbar) findViewById(R.id.htab_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		setStatusBar("#D14A84");
		bannerAds();

		back_btn = (ImageView) findViewById(R.id.imageView2);
		setting_btn = (ImageView) findViewById(R.id.imageView3);
		mainlinear = (LinearLayout) findViewById(R.id.mainlinear);
		nestedscroller = (NestedScrollView) findViewById(R.id.nestedscrollview);

		rel = (RelativeLayout) findViewById(R.id.adv_layout);

		ad = new AdMobUtils(ItemDetailActivity.this);

		// Loads how many detail screens have been closed since the last interstitial, 0 when
		// nothing is stored yet.
		prefInteger = getSharedPreferences("SummerPartyRecipes", MODE_PRIVATE);
		getCountActivity = prefInteger.getInt("Activity_Count", 0);

		// Above 4 the counter restarts at 0 and an interstitial load is requested. Example:
		// starting from 0, five back presses store 5, so the sixth open loads one and stores 0.
		if (getCountActivity > 4) {
			getCountActivity = 0;
			ad.setInterstitialVisible(false);
			ad.loadInterstitial();
			prefInteger = getSharedPreferences("SummerPartyRecipes", MODE_PRIVATE);
			SharedPreferences.Editor editor = prefInteger.edit();
			editor.putInt("Activity_Count", getCountActivity);
			// commit writes synchronously, so the reset is stored before the rest of setup runs.
			editor.commit();
		}

		try {
			// The scroll view's bottom margin keeps content clear of the bottom area: 112dp
			// online, where the banner shows, and 80dp offline, where it is gone.
			CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) nestedscroller.getLayoutParams();
			if (BelvetixUtils.isNetworkConnection(ItemDetailActivity.this)) {
				params.bottomMargin = dpToPx(112);
				params.setMargins(0, 0, 0, dpToPx(112));
				nestedscroller.setLayoutParams(params);

				adview.setVisibility(View.VISIBLE);

				// Started only with a connection; its result decides whether the promotion dialog
				// appears.
				new HttpAsyncTask().execute();

			} else {
				params.bottomMargin = dpToPx(80);
				params.setMargins(0, 0, 0, dpToPx(80));
				nestedscroller.setLayoutParams(params);

				adview.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Any failure in this block, such as the params not being CoordinatorLayout params, is
			// printed and setup carries on.
			System.out.println("Error!!!!" + e.getMessage());
		}

		CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.htab_collapse_toolbar);
		collapsingToolbarLayout.setTitleEnabled(false);

		gestureDetector = new GestureDetector(new MyGestureDetector());
		// The detector's result goes back from the touch listener, so events it reports as
		// unhandled still reach the scroll view and vertical scrolling keeps working.
		nestedscroller.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}

		});

		// The DATA extra must hold a decimal integer id; parseInt throws otherwise and creation
		// fails.
		String id = getIntent().getStringExtra(Extras.DATA);
		mPosition = Integer.parseInt(id);
		mSelection = getIntent().getIntExtra(Extras.SELECTION, Extras.ALL_LIST);
		db = new DataBaseHelper(this);
		mCount = db.getCount();
		tvDesc = (TextView) findViewById(R.id.tvDesc);
		next = (ImageView) findViewById(R.id.ivNext);
		previous = (ImageView) findViewById(R.id.ivPrev);
		favourite = (ImageView) findViewById(R.id.ivFavorite);
		share_img = (ImageView) findViewById(R.id.ivShare);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		seekbar = (SeekBar) findViewById(R.id.seekBar1);
		linearlayout = (LinearLayout) findViewById(R.id.linearlayout);
		// All six views share onClick, which dispatches on view id.
		next.setOnClickListener(this);
		previous.setOnClickListener(this);
		favourite.setOnClickListener(this);
		share_img.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		setting_btn.setOnClickListener(this);

		// Needs db, mSelection, mPosition and every view above already assigned.
		updateUI();

		boolean istablet = new BelvetixUtils().isTablet(ItemDetailActivity.this);

		// The font size control is wired only on tablets. Constant.TEXT_SIZE is static, so a size
		// chosen here carries over to later detail screens in the same process.
		if (istablet) {
			// Sizes below 20 are neither applied nor restored. Progress is set before the listener
			// is attached, so restoring does not fire onProgressChanged.
			if (Constant.TEXT_SIZE != 0 && Constant.TEXT_SIZE >= 20) {
				tvDesc.setTextSize(Constant.TEXT_SIZE);
				seekbar.setProgress(Constant.TEXT_SIZE);
			}
			seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Set the textsize as per the value selected
					if (progress >= 20)
						tvDesc.setTextSize(progress);

					// Stores every value, even below 20. Example: dragging to 15 leaves the text
					// at its last size but saves 15, which the next open then skips.
					Constant.TEXT_SIZE = progress;

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}
			});
		}

	}

	/**
	 * Builds the banner in code and adds it to rl_banner. It must run before the connectivity
	 * check in onCreate, which sets visibility on adview. The listener shows the view on load and
	 * hides it on failure, so it can override that check's visibility once loading finishes.
	 */
	private void bannerAds() {
		adview = new AdView(this);
		adview.setAdSize(AdSize.SMART_BANNER);
		adview.setAdUnitId(Constant.banner_ad_id);

		AdRequest adRequest = new AdRequest.Builder().build();
		adview.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adview.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				adview.setVisibility(View.GONE);
			}
		});
		adview.loadAd(adRequest);
		RelativeLayout rlLinerAds = (RelativeLayout) findViewById(R.id.rl_banner);
		rlLinerAds.addView(adview);
	}

	/**
	 * Turns horizontal flings into next/previous moves, reusing the enabled state updateUI sets on
	 * the arrow buttons so swipes stop at the same ends.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Rejects mostly vertical flings and leaves them to the scroll view. Example: a fling
			// drifting 300px vertically is ignored whatever its horizontal travel.
			if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
				return false;
			try {
				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

					// Example: start x=500, end x=300, velocityX=-800 gives travel 200 > 120 and
					// speed 800 > 200, so this branch runs and moves next if that button is
					// enabled.
					if (next.isEnabled()) {
						animation = AnimationUtils.loadAnimation(
								ItemDetailActivity.this,
								R.anim.push_left_in);
						animation.setDuration(500);
						linearlayout.startAnimation(animation);

						// updateUI runs in the same call as startAnimation, so the slide plays
						// over the new record's text.
						mPosition = db.getNextItemId(mSelection, mPosition);

						updateUI();
					}
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					if (previous.isEnabled()) {
						// left to right swipe
						animation = AnimationUtils.loadAnimation(
								ItemDetailActivity.this,
								R.anim.left_to_right);
						animation.setDuration(500);
						linearlayout.startAnimation(animation);

						mPosition = db.getPrevItemId(mSelection, mPosition);
						updateUI();
					}

				}
			} catch (Exception e) {
			}
			// Returns true for every fling that passed the vertical check, even when no move
			// happened or an exception was swallowed.
			return true;
		}

	}

	/**
	 * Scales by the screen's horizontal physical dpi over the 160-dpi baseline and rounds.
	 * Example: xdpi 320 turns 112dp into 224px; xdpi 240 turns 80dp into 120px.
	 */
	public int dpToPx(int dp) {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int px = Math.round(dp
				* (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));

		return px;
	}

	/**
	 * Home starts TabActivity as a new launch instead of finishing this screen. Handled items
	 * return true and the rest go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.action_settings:
			Intent setting = new Intent(ItemDetailActivity.this,
					SettingActivity.class);
			startActivity(setting);
			break;
		case android.R.id.home:
			Intent intent = new Intent(ItemDetailActivity.this,
					TabActivity.class);
			startActivity(intent);
			break;

		default:
			return super.onOptionsItemSelected(item);

		}
		return true;

	}

	@Override
	protected void onPause() {
		super.onPause();

		// Sets the animation pair for leaving this screen, the counterpart of the pair set in
		// onCreate.
		overridePendingTransition(R.anim.activity_open_scale,
				R.anim.activity_close_translate);

	}

	/**
	 * Next and previous need no enabled check here, because updateUI disables those buttons at the
	 * ends, which stops their clicks.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ivNext:

			animation = AnimationUtils.loadAnimation(this,
					R.anim.push_left_in);
			animation.setDuration(500);
			linearlayout.startAnimation(animation);

			mPosition = db.getNextItemId(mSelection, mPosition);
			updateUI();

			break;
		case R.id.ivPrev:
			animation = AnimationUtils.loadAnimation(this,
					R.anim.left_to_right);
			animation.setDuration(500);
			linearlayout.startAnimation(animation);

			mPosition = db.getPrevItemId(mSelection, mPosition);
			updateUI();
			break;
		case R.id.ivFavorite:
			// Flips the flag, the icon and the stored value together; the database takes the id as
			// a string.
			if (isFavourite) {
				isFavourite = false;
				favourite
						.setBackgroundResource(R.drawable.ic_action_list_unfavourite);
				db.updateFavourite("" + mPosition, false);
			} else {
				isFavourite = true;
				favourite
						.setBackgroundResource(R.drawable.ic_detail_favourite_icon);
				db.updateFavourite("" + mPosition, true);
			}
			break;
		case R.id.ivShare:
			// Reads the current record fresh from the database to build the share text.
			ItemDetails model1 = db.getRecordUsingid(String.valueOf(mPosition));
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(
					Intent.EXTRA_TEXT,
					"https://play.google.com/store/apps/details?id=com.belvetix.summerPartyRecipe");
			share.putExtra(Intent.EXTRA_SUBJECT,
					"Check it out Summer Party Cooking Recipes App! ");
			share.putExtra(Intent.EXTRA_TEXT,
					model1.getTitle() + " \n " + model1.getDescription());
			startActivity(Intent.createChooser(share, "Share with.."));

			break;

		// The back icon goes through onBackPressed so the ad counter is updated exactly as with
		// the system back key.
		case R.id.imageView2:
			onBackPressed();

			break;

		case R.id.imageView3:
			Intent setting = new Intent(ItemDetailActivity.this,
					SettingActivity.class);
			startActivity(setting);
			break;
		}

	}

	/**
	 * Reloads the record for mPosition and refreshes title, description, favourite icon and arrow
	 * states; it runs after every change of mPosition.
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
			favourite
					.setBackgroundResource(R.drawable.ic_action_list_unfavourite);
			isFavourite = false;
		}

		// Neighbour ids decide whether the next/prev buttons are enabled.
		int next_id = db.getNextItemId(mSelection, mPosition);
		int prev_id = db.getPrevItemId(mSelection, mPosition);
		Log.e("MyData ", "Current=" + mPosition + " Next=" + next_id
				+ " Prev=" + prev_id);

		// Next is off when the id equals mCount or the lookup returns the current id or 0.
		// Example: mCount 40 and mPosition 40 disable next whatever the lookup gives.
		if (mPosition == mCount || mPosition == next_id || next_id == 0) {
			next.setBackgroundResource(R.drawable.next_icon);
			next.setEnabled(false);
		} else {
			next.setBackgroundResource(R.drawable.next_icon_active);
			next.setEnabled(true);
		}

		// Previous is off at id 1 or under the same neighbour checks.
		if (mPosition == 1 || mPosition == prev_id || prev_id == 0) {
			previous.setBackgroundResource(R.drawable.prev_icon);
			previous.setEnabled(false);
		} else {
			previous.setBackgroundResource(R.drawable.prev_icon_active);
			previous.setEnabled(true);
		}
	}

	/**
	 * Below Lollipop nothing changes. The system-bar-background flag must be added and translucent
	 * status cleared for setStatusBarColor to take effect.
	 */
	void setStatusBar(String color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();

			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			window.setStatusBarColor(Color.parseColor(color));

		}
	}

	/**
	 * countActivity starts at 0 per instance and rises by 1 per back press, and that running value
	 * is added to the stored total. The single press that closes the screen raises the total by 1;
	 * for example, stored 2 becomes 3.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		countActivity = countActivity + 1;
		getCountActivity = getCountActivity + countActivity;

		prefInteger = getSharedPreferences("SummerPartyRecipes", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefInteger.edit();
		editor.putInt("Activity_Count", getCountActivity);
		editor.commit();
	}

	/**
	 * Fetches a promotion from BelvetixUtils.WEB_URL off the main thread. It returns the
	 * response's error field, or an empty string on a non-200 status or any exception.
	 * onPostExecute then reads the parsed fields on the main thread.
	 */
	class HttpAsyncTask extends AsyncTask<String, Void, String> {
		public String appName, app_desc, url, small_img, big_img;

		@Override
		protected String doInBackground(String... urls) {
			StringBuilder builder = new StringBuilder();

			HttpClient httpClient = new DefaultHttpClient();

			HttpGet httpGet = new HttpGet(BelvetixUtils.WEB_URL);
			try {
				HttpResponse httpResponse = httpClient.execute(httpGet);

				StatusLine statusLine = httpResponse.getStatusLine();
				int statusCode = statusLine.getStatusCode();

				if (statusCode == HttpStatus.SC_OK) {
					HttpEntity entity = httpResponse.getEntity();

					InputStream content = entity.getContent();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(content));
					String line;
					// Line breaks are dropped while reading, and the joined body is parsed as one
					// JSON object.
					while ((line = reader.readLine()) != null) {
						builder.append(line);
					}
					reader.close();
					JSONObject jObject = new JSONObject(builder.toString());

					// A missing message array or error field throws here, which ends in the
					// empty-string result.
					JSONArray jArr = jObject.getJSONArray("message");

					String error = jObject.getString("error");

					// Only when error is "0" is the first message element's Advertisement object
					// read into the fields.
					if (error.equals("0")) {
						JSONObject jsonObj = jArr.getJSONObject(0);
						JSONObject jObj = jsonObj
								.getJSONObject("Advertisement");

						appName = jObj.getString("app_name");
						System.out.println("App name:" + appName);
						app_desc = jObj.getString("app_desc");
						url = jObj.getString("url");
					}
					return error;
				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.e("TEst", "no responce");
			} finally {
				// Releases the connection manager on every path, including after the return inside
				// the try.
				httpClient.getConnectionManager().shutdown();
			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			// Any result other than "0", including the empty string from failures, shows nothing.
			if (result.equals("0")) {
				System.out.println("Result:" + result);

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						ItemDetailActivity.this);
				// Back does not close a non-cancelable dialog by default, so the key listener
				// below handles it.
				alertDialog.setCancelable(false);
				alertDialog.setTitle(appName);
				alertDialog.setMessage(app_desc);

				alertDialog.setPositiveButton("Download Now",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								Intent rate = new Intent(Intent.ACTION_VIEW);
								rate.setData(Uri.parse(url));
								startActivity(rate);

							}
						});
				alertDialog.setNegativeButton("Not Now!",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});

				final AlertDialog dialog = alertDialog.create();
				// Skips showing when the activity is already finishing or destroyed (as after a
				// rotation), since the dialog would have no window to attach to.
				if (!isFinishing() && !isDestroyed()) {
					dialog.show();
				}
				// Consumes every key while the dialog is open; only back has an effect, dismissing
				// the dialog.
				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialogInterface,
							int keyCode, KeyEvent keyEvent) {
						if ((keyCode == KeyEvent.KEYCODE_BACK)) {
							dialog.dismiss();
						}
						return true;
					}
				});

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
	}

	/**
	 * Counterpart to the setInterstitialVisible(false) call made when an interstitial load is
	 * requested; it runs on each destroy.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ad.setInterstitialVisible(true);

	}

}
