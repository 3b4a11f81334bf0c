/*
 * Drives a betting screen with ten numbered tabs in a pager, a market spinner and a date spinner.
 * On view creation it builds the tabs, loads markets from the server and fills the date list.
 * Child pages report per-tab amounts through local broadcasts, which are kept in betAmounts and
 * summed into the total label. On submit, once a market, type and date are chosen, it merges the
 * ten key/value lists held in GlobalClass into one request and posts it, with PlacedBetHandler
 * taking the response. The broadcast receiver is registered only between onResume and onPause.
 */
package com.online.matkanow.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.online.matkanow.GlobalClass;
import com.online.matkanow.SharedPreference;
import com.online.matkanow.Utility;
import com.online.matkanow.adapter.SinglePattiTabAdapter;
import com.online.matkanow.model.ModelMarket;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.matkanow.onlinematkaplay.R;

/**
 * The fragment is its own tab listener, so tapping a tab moves the pager through onTabSelected.
 */
public class FragmentSinglePatti extends Fragment implements TabLayout.BaseOnTabSelectedListener<TabLayout.Tab>
{

	private ViewPager viewpager;
	private TabLayout tabLayout;
	/**
	 * Position 0 holds the "Select Market" placeholder, followed by two entries per server market
	 * (open, then close); spinner positions index straight into this list.
	 */
	ArrayList marketList;
	private GlobalClass global;

	SharedPreference sharedPreference;
	ImageView loaderImage;
	Activity activity;
	Button submitButton;
	Spinner dateSpinner, marketSpinner;
	/**
	 * Index 0 is the "Select Date" placeholder and indexes 1 to 3 hold today and the next two
	 * days.
	 */
	String[] dates;
	private String[] markets;
	/**
	 * Empty strings mean "not chosen yet"; the submit handler checks these three fields before
	 * placing a bet.
	 */
	String bazarId ="";
	String bazarType ="";
	String betDate = "";
	SinglePattiTabAdapter tabAdapter;
	private ArrayList arrayList;
	Utility utility;
	private String user_id = "";
	/**
	 * Sent unchanged as the game_id request parameter.
	 */
	private String game_id = "3";

	/**
	 * Ten slots: indexes 0 to 8 hold tabs "1" to "9" and index 9 holds tab "0", matching the order
	 * in which the tabs are added.
	 */
	int betAmounts[];

	NestedScrollView scrollView;
	/**
	 * Kept as a field so ClearFormDialogListener can look up the pager through it.
	 */
	View rootView;
	TextView walletText, bonusWalletText, totalBetText;

	private TextView tv_singlep_title;
	private String title_singlep;


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Cached here because onCreateView and every async callback use this activity for
		// preferences, toasts and the broadcast manager.
		activity = getActivity();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.frag_singlepatti, container, false);
		sharedPreference =  new SharedPreference();
		utility = new Utility();
		scrollView = rootView.findViewById(R.id.ns);

		// The stored user id is read once per view creation and later sent as user_id.
		user_id = sharedPreference.getValue(activity,"user_id");

		marketSpinner = rootView.findViewById(R.id.spinner_market);
		dateSpinner = rootView.findViewById(R.id.spinner_date);
		submitButton = rootView.findViewById(R.id.btn_signin);

		global = (GlobalClass) activity.getApplicationContext();
		global.setFrag(3);

		totalBetText = rootView.findViewById(R.id.tv_total_bet);
		tv_singlep_title = rootView.findViewById(R.id.tv_singlep_title);

		loaderImage = rootView.findViewById(R.id.img_loader);
		Glide.with(this)
				.asGif()
				.load(R.raw.dice1)
				.into(loaderImage);

		title_singlep = sharedPreference.getValue(activity,"singlepatti_title");
		// Every new view starts from zero amounts, whatever was entered before.
		betAmounts = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		tv_singlep_title.setText(title_singlep);

		walletText = rootView.findViewById(R.id.txt_wallet);
		bonusWalletText = rootView.findViewById(R.id.txt_wallet_bonus);

		// Balances come from shared preferences as stored; nothing here refreshes them from the
		// server.
		walletText.setText(sharedPreference.getValue(activity,"wallet_balance"));
		bonusWalletText.setText(sharedPreference.getValue(activity,"bonus_wallet_balance"));


		arrayList = new ArrayList();
		tabLayout = rootView.findViewById(R.id.tabs);
		viewpager = rootView.findViewById(R.id.pager);

		// Tabs are added in the order 1 to 9 and then 0, so tab position 9 is labelled "0" and
		// shows pager page 9.
		tabLayout.addTab(tabLayout.newTab().setText("1"));
		tabLayout.addTab(tabLayout.newTab().setText("2"));
		tabLayout.addTab(tabLayout.newTab().setText("3"));
		tabLayout.addTab(tabLayout.newTab().setText("4"));
		tabLayout.addTab(tabLayout.newTab().setText("5"));
		tabLayout.addTab(tabLayout.newTab().setText("6"));
		tabLayout.addTab(tabLayout.newTab().setText("7"));
		tabLayout.addTab(tabLayout.newTab().setText("8"));
		tabLayout.addTab(tabLayout.newTab().setText("9"));
		tabLayout.addTab(tabLayout.newTab().setText("0"));


		// The adapter's page count comes from the tab count, so the ten tabs and the pages stay
		// one-to-one.
		tabAdapter = new SinglePattiTabAdapter
				(getChildFragmentManager(), tabLayout.getTabCount(), global);
		viewpager.setAdapter(tabAdapter);
		tabLayout.addOnTabSelectedListener(this);

		// This syncs the other way: swiping the pager selects the matching tab.
		viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

		marketList = new ArrayList();

		// The placeholder has an empty id and open_close, so choosing it sets bazarId and
		// bazarType to empty and submit rejects the form.
		ModelMarket marketModel = new ModelMarket();
		marketModel.setId("");
		marketModel.setBazar("Select Market");
		marketModel.setOpen_close("");
		marketModel.setActive("");
		marketModel.setStatus("");
		marketModel.setCreated_date("");
		marketModel.setOpen_active_status("");
		marketModel.setClose_active_status("");
		marketList.add(marketModel);


		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in the order market, type, date, and only the first missing value is
				// reported.
				if (bazarId.isEmpty()) {
					Toast.makeText(activity, "Select Market", Toast.LENGTH_SHORT).show();
				} else if (bazarType.isEmpty()) {
					Toast.makeText(activity, "Select Type", Toast.LENGTH_SHORT).show();
				} else if (betDate.isEmpty()) {
					Toast.makeText(activity, "Select Date", Toast.LENGTH_SHORT).show();
				} else {
					utility.hideKeypad(activity);
					placed_bet();
				}
			}
		});

		// getBazar is asynchronous and the market spinner gets its adapter only when the request
		// succeeds; populateDate fills the date spinner at once.
		getBazar();
		populateDate();

		return rootView;
	}


	/**
	 * Fetches the market list with the stored token as the Authorization header. On status "1" it
	 * adds an Open entry and a Close entry for each market, then rebuilds the spinner.
	 */
	private void getBazar()
	{
		loaderImage.setVisibility(View.VISIBLE);
		Log.e("TAG","url "+ "https://www.bets-api.example/FinalApi/bazar_list_get_status");

		AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
		client.addHeader("Authorization", sharedPreference.getValue(activity, "user_token"));
		client.get("https://www.bets-api.example/FinalApi/bazar_list_get_status", null, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				Log.e("TAG","suc2"+ response);

				// The loader is hidden on every successful response, even one whose status is not
				// "1".
				loaderImage.setVisibility(View.GONE);
				String status = response.optString("status");
				String message = response.optString("message");
				JSONArray bazar_list = response.optJSONArray("bazar_list");
				

				// Any status other than "1" leaves marketList with only the placeholder, and
				// populateMarket is not called.
				if(status.equals("1"))
				{
					for (int i = 0; i < bazar_list.length(); i++) {
						// Each element has its own try, so a bad element is skipped and the loop
						// moves on to the next.
						try {

							JSONObject bazarObject = bazar_list.getJSONObject(i);

							ModelMarket marketModel = new ModelMarket();
							marketModel.setId(bazarObject.optString("id"));
							// For example, bazar "X" with open_time "13:05:00" becomes "X Open
							// 01:05 PM".
							marketModel.setBazar(bazarObject.optString("bazar")+" Open "+parseTime(bazarObject.optString("open_time")));
							// bazarType is taken from this field when the entry is picked, so the
							// Open and Close entries of one market share an id but differ in type.
							marketModel.setOpen_close("open");
							marketModel.setActive(bazarObject.optString("open_active_status"));
							marketModel.setStatus(bazarObject.optString("status"));
							marketModel.setCreated_date(bazarObject.optString("created_date"));
							marketModel.setOpen_active_status(bazarObject.optString("open_active_status"));
							marketList.add(marketModel);

							ModelMarket marketModel1 = new ModelMarket();
							marketModel1.setId(bazarObject.optString("id"));
							marketModel1.setBazar(bazarObject.optString("bazar")+" Close "+parseTime(bazarObject.optString("close_time")));
							marketModel1.setOpen_close("close");
							marketModel1.setActive(bazarObject.optString("close_active_status"));
							marketModel1.setStatus(bazarObject.optString("status"));
							marketModel1.setCreated_date(bazarObject.optString("created_date"));
							// The Close entry stores close_active_status in both status fields,
							// just as the Open entry stores open_active_status.
							marketModel1.setOpen_active_status(bazarObject.optString("close_active_status"));
							marketList.add(marketModel1);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					populateMarket();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				// The JSON failure variant forwards to the string variant, so both kinds of
				// failure hide the loader and show the same toast.
				onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
				loaderImage.setVisibility(View.GONE);
				Toast.makeText(activity, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
				Log.e("TAG","fail1 "+ res);
				Log.e("TAG","fail1 "+ t);
			}
		});
	}




	/**
	 * Merges the per-tab lists from GlobalClass, in the order 1 to 9 then 0, into one list of
	 * {"key","val"} maps. Lists that are null are skipped. Then it posts the merged list along
	 * with the user, game, market, type and date.
	 */
	final void placed_bet()
	{
		ArrayList arr = new ArrayList();

		ArrayList arr_single_frag1 = global.getArr_single_frag1();
		if(arr_single_frag1!=null)
		{
			for (int i = 0; i < arr_single_frag1.size(); i++)
			{
				Log.e("TAG", "arr "+((HashMap)arr_single_frag1.get(i)).get("key")+"--"+((HashMap)arr_single_frag1.get(i)).get("val"));
				HashMap hashMap = new HashMap();
				// Only "key" and "val" are copied; any other entries in the source map are
				// dropped.
				hashMap.put("key", ((HashMap) arr_single_frag1.get(i)).get("key"));
				hashMap.put("val", ((HashMap) arr_single_frag1.get(i)).get("val"));
				arr.add(hashMap);
			}
		}

		ArrayList arr_single_frag2 = global.getArr_single_frag2();
		if(arr_single_frag2!=null)
		{
			for (int i = 0; i < arr_single_frag2.size(); i++)
			{
				Log.e("TAG", "arr "+((HashMap)arr_single_frag2.get(i)).get("key")+"--"+((HashMap)arr_single_frag2.get(i)).get("val"));
				HashMap hashMap = new HashMap();
				hashMap.put("key", ((HashMap) arr_single_frag2.get(i)).get("key"));
				hashMap.put("val", ((HashMap) arr_single_frag2.get(i)).get("val"));
				arr.add(hashMap);
			}
		}

		ArrayList arr_single_frag3 = global.getArr_single_frag3();
		if(arr_single_frag3!=null)
		{
			for (int i = 0; i < arr_single_frag3.size(); i++)
			{
				Log.e("TAG", "arr "+((HashMap)arr_single_frag3.get(i)).get("key")+"--"+((HashMap)arr_single_frag3.get(i)).get("val"));
				HashMap hashMap = new HashMap();
				hashMap.put("key", ((HashMap) arr_single_frag3.get(i)).get("key"));
				hashMap.put("val", ((HashMap) arr_single_frag3.get(i)).get("val"));
				arr.add(hashMap);
			}
		}

		ArrayList arr_single_frag4 = global.getArr_single_frag4();
		if(arr_single_frag4!=null)
		{
			for (int i = 0; i < arr_single_frag4.size(); i++)
			{
				Log.e("TAG", "arr "+((HashMap)arr_single_frag4.get(i)).get("key")+"--"+((HashMap)arr_single_frag4.get(i)).get("val"));
				HashMap hashMap = new HashMap();
				hashMap.put("key", ((HashMap) arr_single_frag4.get(i)).get("key"));
				hashMap.put("val", ((HashMap) arr_single_frag4.get(i)).get("val"));
				arr.add(hashMap);
			}
		}

		ArrayList arr_single_frag5 = global.getArr_single_frag5();
		if(arr_single_frag5!=null)
		{
			for (int i = 0; i < arr_single_frag5.size(); i++)
			{
				Log.e("TAG", "arr "+((HashMap)arr_single_frag5.get(i)).get("key")+"--"+((HashMap)arr_single_frag5.get(i)).get("val"));
				HashMap hashMap = new HashMap();
				hashMap.put("key", ((HashMap) arr_single_frag5.get(i)).get("key"));
				hashMap.put("val", ((HashMap) arr_single_frag5.get(i)).get("val"));
				arr.add(hashMap);
			}
		}

		ArrayList arr_single_frag6 = global.getArr_single_frag6();
		if(arr_single_frag6!=null)
		{
			for (int i = 0; i < arr_single_frag6.size(); i++)
			{
				Log.e("TAG", "arr "+((HashMap)arr_single_frag6.get(i)).get("key")+"--"+((HashMap)arr_single_frag6.get(i)).get("val"));
				HashMap hashMap = new HashMap();
				hashMap.put("key", ((HashMap) arr_single_frag6.get(i)).get("key"));
				hashMap.put("val", ((HashMap) arr_single_frag6.get(i)).get("val"));
				arr.add(hashMap);
			}
		}

		ArrayList arr_single_frag7 = global.getArr_single_frag7();
		if(arr_single_frag7!=null)
		{
			for (int i = 0; i < arr_single_frag7.size(); i++)
			{
				Log.e("TAG", "arr "+((HashMap)arr_single_frag7.get(i)).get("key")+"--"+((HashMap)arr_single_frag7.get(i)).get("val"));
				HashMap hashMap = new HashMap();
				hashMap.put("key", ((HashMap) arr_single_frag7.get(i)).get("key"));
				hashMap.put("val", ((HashMap) arr_single_frag7.get(i)).get("val"));
				arr.add(hashMap);
			}
		}

		ArrayList arr_single_frag8 = global.getArr_single_frag8();
		if(arr_single_frag8!=null)
		{
			for (int i = 0; i < arr_single_frag8.size(); i++)
			{
				Log.e("TAG", "arr "+((HashMap)arr_single_frag8.get(i)).get("key")+"--"+((HashMap)arr_single_frag8.get(i)).get("val"));
				HashMap hashMap = new HashMap();
				hashMap.put("key", ((HashMap) arr_single_frag8.get(i)).get("key"));
				hashMap.put("val", ((HashMap) arr_single_frag8.get(i)).get("val"));
				arr.add(hashMap);
			}
		}

		ArrayList arr_single_frag9 = global.getArr_single_frag9();
		if(arr_single_frag9!=null)
		{
			for (int i = 0; i < arr_single_frag9.size(); i++)
			{
				Log.e("TAG", "arr "+((HashMap)arr_single_frag9.get(i)).get("key")+"--"+((HashMap)arr_single_frag9.get(i)).get("val"));
				HashMap hashMap = new HashMap();
				hashMap.put("key", ((HashMap) arr_single_frag9.get(i)).get("key"));
				hashMap.put("val", ((HashMap) arr_single_frag9.get(i)).get("val"));
				arr.add(hashMap);
			}
		}

		ArrayList arr_single_frag0 = global.getArr_single_frag0();
		if(arr_single_frag0!=null)
		{
			for (int i = 0; i < arr_single_frag0.size(); i++)
			{
				Log.e("TAG", "arr "+((HashMap)arr_single_frag0.get(i)).get("key")+"--"+((HashMap)arr_single_frag0.get(i)).get("val"));
				HashMap hashMap = new HashMap();
				hashMap.put("key", ((HashMap) arr_single_frag0.get(i)).get("key"));
				hashMap.put("val", ((HashMap) arr_single_frag0.get(i)).get("val"));
				arr.add(hashMap);
			}
		}

		// Submit is hidden and the loader shown while the post is pending; this method never
		// restores them.
		submitButton.setVisibility(View.GONE);
		loaderImage.setVisibility(View.VISIBLE);
		RequestParams params = new RequestParams();
		params.put("user_id",user_id);
		params.put("game_id",game_id);
		params.put("bazar_id",bazarId);
		params.put("bazar_type", bazarType);
		params.put("bet_date",betDate);
        // Each entry becomes one indexed parameter: key "128" with val "50" is sent as
        // bet_array[128]=50.
        for (int i = 0; i < arr.size(); i++)
        {
            params.put("bet_array["+((HashMap)arr.get(i)).get("key")+"]",((HashMap)arr.get(i)).get("val"));
        }

		Log.e("TAG","url "+ "https://www.bets-api.example/FinalApi/placed_bet");
		Log.e("TAG","param "+ params);

		AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
		client.addHeader("Authorization", sharedPreference.getValue(activity, "user_token"));
		// The handler receives this fragment, which is how ClearFormDialogListener later reaches
		// tabAdapter, betAmounts and totalBetText.
		client.post("https://www.bets-api.example/FinalApi/placed_bet", params, new PlacedBetHandler(this));
	}

	/**
	 * Builds four spinner entries. Loop index i adds i-1 days to the current time, so i=1 is
	 * today, i=2 is tomorrow and i=3 is the day after. Each is formatted as day, short English
	 * month, and year.
	 */
	private void populateDate() {
		dates = new String[4];

		dates[0] = "Select Date";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

		for (int i = 1; i < dates.length; i++) {
			// A fresh Calendar is taken on each pass so the offsets do not add up across
			// iterations.
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, i-1);
			String day = simpleDateFormat.format(calendar.getTime());
			Log.e("TAG", "day "+day);
			dates[i] = day;
		}


		dateSpinner.setAdapter(new SinglePattiDateSpinnerAdapter(this, activity, R.layout.row_spinner_tv, dates));
		dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
				String item = (String) adapterView.getItemAtPosition(position);
				// Picking the placeholder leaves betDate as it was, so a date chosen earlier is
				// kept.
				if (position > 0) {
					// The display string is turned back into yyyy-MM-dd for the bet_date
					// parameter.
					betDate = parseDate(dates[position]);
					Toast.makeText(activity, "Selected : " + item, Toast.LENGTH_SHORT).show();
				}
				dateSpinner.clearFocus();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
	}

	/**
	 * Converts "dd MMM yyyy" to "yyyy-MM-dd"; if the input does not parse, it logs the stack trace
	 * and returns null.
	 */
	public String parseDate(String date) {
		SimpleDateFormat inputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
		SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		String parsedDate = null;
		try {
			parsedDate = outputFormat.format(inputFormat.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return parsedDate;
	}

	/**
	 * Converts 24-hour "HH:mm:ss" to 12-hour "hh:mm a", so "18:30:00" becomes "06:30 PM".
	 * Unparseable input returns null, and the market label then ends in "null".
	 */
	public String parseTime(String time) {
		SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
		SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
		String parsedDate = null;
		try {
			parsedDate = outputFormat.format(inputFormat.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return parsedDate;
	}


    /**
     * markets is built parallel to marketList, so the spinner position chosen indexes the same
     * model in marketList.
     */
    final void populateMarket() {

        markets = new String[marketList.size()];
        for (int i = 0; i < marketList.size(); i++) {

            markets[i] = ((ModelMarket) marketList.get(i)).getBazar();
        }


        marketSpinner.setAdapter(new SinglePattiMarketSpinnerAdapter(this, activity, R.layout.row_spinner_tv, markets));
        marketSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                String item = (String) adapterView.getItemAtPosition(position);
                // The id and type are set even at position 0, so going back to the placeholder
                // clears them and submit asks for a market again.
                bazarId = ((ModelMarket) marketList.get(position)).getId();
                bazarType = ((ModelMarket) marketList.get(position)).getOpen_close();
                if (position > 0) {
                    Toast.makeText(activity, "Selected : " + item, Toast.LENGTH_SHORT).show();
                }
                marketSpinner.clearFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }



		@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}



	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}


	@Override
	public void onTabSelected(TabLayout.Tab tab) {

		// Tab positions and pager pages line up one-to-one, so the tab index is used as the page
		// index.
		viewpager.setCurrentItem(tab.getPosition());
	}

	/**
	 * Each broadcast carries a "patti" string from "1" to "9" or "0" and an int "val" (0 if
	 * absent). The value replaces the matching slot rather than adding to it. Unknown patti values
	 * change no slot, but the total is still recomputed.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{

			if(intent.getStringExtra("patti").equals("1"))
			{
				betAmounts[0] = intent.getIntExtra("val", 0);
			}
			else if(intent.getStringExtra("patti").equals("2"))
			{
				betAmounts[1] = intent.getIntExtra("val", 0);
			}
			else if(intent.getStringExtra("patti").equals("3"))
			{
				betAmounts[2] = intent.getIntExtra("val", 0);
			}
			else if(intent.getStringExtra("patti").equals("4"))
			{
				betAmounts[3] = intent.getIntExtra("val", 0);
			}
			else if(intent.getStringExtra("patti").equals("5"))
			{
				betAmounts[4] = intent.getIntExtra("val", 0);
			}
			else if(intent.getStringExtra("patti").equals("6"))
			{
				betAmounts[5] = intent.getIntExtra("val", 0);
			}
			else if(intent.getStringExtra("patti").equals("7"))
			{
				betAmounts[6] = intent.getIntExtra("val", 0);
			}
			else if(intent.getStringExtra("patti").equals("8"))
			{
				betAmounts[7] = intent.getIntExtra("val", 0);
			}
			else if(intent.getStringExtra("patti").equals("9"))
			{
				betAmounts[8] = intent.getIntExtra("val", 0);
			}
			else if(intent.getStringExtra("patti").equals("0"))
			{
				// Tab "0" maps to the last slot, index 9, matching its position as the tenth tab.
				betAmounts[9] = intent.getIntExtra("val", 0);
			}




			// With all slots at 0, receiving patti "3" with val 20 sets index 2 to 20 and shows
			// "Total Bet: 20". A later "3" with val 5 gives "Total Bet: 5", not 25.
			int sum = 0;
			for(int i=0;i<betAmounts.length;i++) {
				sum += betAmounts[i];
			}
			totalBetText.setText("Total Bet: "+sum);

		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Only broadcasts with the action "intent" reach the receiver, and only while this
		// fragment is resumed.
		LocalBroadcastManager.getInstance(activity).registerReceiver(mMessageReceiver,
				new IntentFilter("intent"));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Broadcasts sent while the fragment is paused are not received, so betAmounts misses
		// them.
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(mMessageReceiver);
	}


}
