/*
 * Runs a simulated security scan and a boost animation on one screen, pacing progress with sleeps
 * on a background HandlerThread and drawing it on the main thread through RxJava chains. A scan
 * first walks the launcher apps, showing each icon, label and percentage. It then runs a fixed
 * 100-step files check while a separate thread walks external storage and posts file paths for
 * display. Views are published into static ViewManager fields and counts into App, so those
 * classes share this screen's state. Banner and interstitial ads load only when a network is
 * active.
 */
package global.antivirusinternetsecurity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import global.antivirusinternetsecurity.helpers.ViewManager;
import global.antivirusinternetsecurity.helpers.DataKeeper;
import global.antivirusinternetsecurity.helpers.SystemProcessManager;
import global.antivirusinternetsecurity.optimus.App;
import global.antivirusinternetsecurity.progressbar.ArcProgress;
import global.antivirusinternetsecurity.receivers.AlarmReceiver;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.android.schedulers.HandlerScheduler;

public class SecurityFrag extends Fragment implements View.OnClickListener, InterstitialAdListener
{
	public RelativeLayout loutvrs;
	public RelativeLayout loutjunk;
	public RelativeLayout reljunk;
	public RelativeLayout relvrs;
	public TextView txtviruse, txtjunk;
	public LinearLayout mainrel;
	/**
	 * Launcher activities found in onCreateView; the apps scan indexes into it, so its size sets
	 * the scan length.
	 */
	private List<ResolveInfo> pkgAppsList;
	private Random random;
	/**
	 * Holds whichever chain is running: the apps scan at first, then the files check once
	 * checkFiles replaces it. Cancel and onDestroy unsubscribe this one.
	 */
	public Subscription subscription;
	private Subscription boostSubscription;
	private Handler backgroundHandler;
	private Handler handler;
	private InterstitialAd interstitial;
	/**
	 * Gates the file path label: CheckFilesTask instances still queued after a check ends or is
	 * cancelled see false and do nothing.
	 */
	private volatile boolean isChecking;

	public static final String ACTION_SCAN = "global.antivirusinternetsecurity.ACTION_SCAN";
	private AlarmReceiver alarmReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(final LayoutInflater inflater,final ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_security, container, false);

		//################### Banner 320*50 ###################
		RelativeLayout adViewContainer = view.findViewById(R.id.adViewContainer_Banner);

		// When offline, the banner container is hidden and no AdView is created.
		if(isOnline()) {

			adViewContainer.setVisibility(View.VISIBLE);

			AdView adView = new AdView(getActivity(), Glob.fb_Banner, AdSize.BANNER_320_50);
			adViewContainer.addView(adView);


			//Request to load an ad
			adView.loadAd();
		}else{
			adViewContainer.setVisibility(View.GONE);
		}

		DataKeeper.incUsageCounter(getActivity());

		App.context = getActivity();
		random = new Random();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			getActivity().getWindow().setStatusBarColor(
					getResources().getColor(R.color.colorCommon));
		}

		alarmReceiver = new AlarmReceiver();
		// Any earlier alarm is cleared before a new one is stored and set, so reopening the screen
		// replaces the alarm rather than adding one.
		alarmReceiver.cancelAlarm(getActivity());

		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Two minutes before now; at 10:00 this gives hour 10 and minute -2, which is stored and
		// passed on as is.
		int minute = Calendar.getInstance().get(Calendar.MINUTE) - 2;

		DataKeeper.setAlarmTimeMinutes(getActivity(), minute);
		DataKeeper.setAlarmTimeHours(getActivity(), hour);

			alarmReceiver.setAlarm(getActivity(), hour, minute);

		BackgroundThread backgroundThread = new BackgroundThread();
		// The thread must be started before getLooper is called for backgroundHandler below.
		backgroundThread.start();

		txtviruse = view.findViewById(R.id.txtviruse);
		txtjunk = view.findViewById(R.id.txtjunk);

		backgroundHandler = new Handler(backgroundThread.getLooper());

		ViewManager.arcProgress = view.findViewById(R.id.arc_progress);
		ViewManager.arcProgress.setMax(100);
		ViewManager.arcProgress.setBottomText("");

		ViewManager.svStatus = view.findViewById(R.id.svStatus);
		ViewManager.btnCancel = view.findViewById(R.id.btnCancel);
		ViewManager.btnStart = view.findViewById(R.id.btnStart);
		ViewManager.tvFileSys = view.findViewById(R.id.tvFileSys);
		ViewManager.ivAppsLogo = view.findViewById(R.id.isAppsLogo);
		ViewManager.lvHolder = view.findViewById(R.id.lvHolder);
		ViewManager.rmResult = view.findViewById(R.id.rmResult);
		ViewManager.rmResult.setOnOkClickListener(v -> ViewManager.onResultChecked());
		ViewManager.ivBoost = view.findViewById(R.id.ivBoost);
		ViewManager.ivBoost.setOnClickListener(this);


		mainrel = view.findViewById(R.id.mainrel);
		relvrs = view.findViewById(R.id.relvrs);
		reljunk = view.findViewById(R.id.reljunk);
		
		relvrs.setVisibility(View.GONE);
		reljunk.setVisibility(View.GONE);

		ViewManager.btnStart.setOnClickListener(this);
		ViewManager.btnCancel.setOnClickListener(this);

		// Created on the main thread, so CheckFilesTask posts from the walker thread run on the
		// main thread and may touch views.
		handler = new Handler();

		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		pkgAppsList = getActivity().getPackageManager().queryIntentActivities(mainIntent, 0);
		App.allApps = pkgAppsList.size();


		initAds();

		// An activity launched with this action starts scanning as soon as the view is built.
		if (ACTION_SCAN.equals(getActivity().getIntent().getAction()))
			startScan();

		return view;
	}

	private void startScan()
	{
		App.isCheckCanceled = false;
		ViewManager.onStart(getActivity());
		// range starts at 1, so each emitted r is a 1-based app position, read back below as index
		// r - 1.
		subscription = appsCheckingObservable(pkgAppsList.size())
				.subscribeOn(HandlerScheduler.from(backgroundHandler))
				.map(r -> {
					int sleep = 250;
					// Only nextInt result 9 passes, so about one app in ten waits 1050 to 1349 ms
					// instead of the usual 300 ms.
					if (random.nextInt(10) > 8)
					{
						sleep = (random.nextInt(300) + 1000);
					}

					try
					{
						Thread.sleep(sleep + 50);
					} catch (InterruptedException e)
					{
						e.printStackTrace();
					}

					ResolveInfo info = pkgAppsList.get(r - 1);
					Drawable drawable = info.loadIcon(getActivity().getPackageManager());
					String name = String.valueOf(info.loadLabel(getActivity().getPackageManager()));
					// Integer division: with 40 apps, r = 3 gives 300 / 40 = 7 percent, and the
					// last app gives 100.
					int percent = getPercent(pkgAppsList.size(), r);
					Holder holder = new Holder();
					holder.drawable = drawable;
					holder.percent = percent;
					holder.name = name;
					holder.number = r;
					// Drops this app's own launcher entry, so its icon and name are never shown;
					// if every entry were dropped, takeLast would emit nothing and the result step
					// would not run.
					return holder;
				}).filter(holder -> !getResources().getString(R.string.app_name).equals(holder.name))
				.observeOn(AndroidSchedulers.mainThread())
				.map(holder -> {
					ViewManager.ivAppsLogo.setLogo(holder.drawable);
					ViewManager.ivAppsLogo.setName(holder.name);
					App.checkedApps = holder.number;
					ViewManager.arcProgress.setProgress(holder.percent);
					return holder.number;
				}).takeLast(1).subscribe(r -> {
			try
			{
				relvrs.setVisibility(View.VISIBLE);
				YoYo.with(Techniques.ZoomInUp).duration(1000).playOn(relvrs);
				txtviruse.setText("0");
				checkFiles();
			}
			catch (NullPointerException  e)
			{
			}

		});
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

		case R.id.btnStart:


			if(isOnline()) {
				interstitial = new InterstitialAd(getActivity(), Glob.fb_Interstitial);
				interstitial.setAdListener(this);
				interstitial.loadAd();

				// onAdLoaded also shows the interstitial once loading completes.
				if (interstitial != null && interstitial.isAdLoaded()) {
					interstitial.show();
				}
			}

			startScan();
			relvrs.setVisibility(View.GONE);
			reljunk.setVisibility(View.GONE);
			txtviruse.setText("");
			txtjunk.setText("");
			break;
		case R.id.btnCancel:
			// Stopping only the current subscription cancels whichever stage is running, apps or
			// files; clearing isChecking stops path label updates.
			App.isCheckCanceled = true;
			isChecking = false;
			ViewManager.onResult();
			ViewManager.resetViews(getActivity());
			subscription.unsubscribe();
			ViewManager.ivAppsLogo.reset();
			break;
		case R.id.ivBoost:
			// Start stays disabled for the whole boost animation and is re-enabled in
			// onBoostFinished.
			ViewManager.btnStart.setEnabled(false);
			boostSubscription = needleAnglesObservable(ArcProgress.ARC_ANGLE)
					.subscribeOn(HandlerScheduler.from(backgroundHandler))
					.map(SecurityFrag::toProgress)
					.observeOn(AndroidSchedulers.mainThread())
					.map(SecurityFrag::showNeedle)
					.takeLast(1)
					.observeOn(HandlerScheduler.from(backgroundHandler))
					.map(SecurityFrag::pauseBriefly)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(this::onBoostFinished);
			break;
		}

	}



	public static Float toProgress(Integer r)
	{
		try
		{
			// Runs on the background thread; the delay shrinks with the angle: r = 1 waits 100 ms,
			// r = 3 waits 33 ms, and any r above 100 waits 0 ms.
			Thread.sleep(100 / r);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		return ((float) r);
	}

	/**
	 * Runs on the main thread for each angle, hiding the percentage while the needle sweeps.
	 */
	public static Float showNeedle(Float r)
	{
		ViewManager.arcProgress.setPercentageVisible(false);
		ViewManager.arcProgress.setNeedleAngle(r);
		return r;
	}

	public static Float pauseBriefly(Float r)
	{
		try
		{
			Thread.sleep(200);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		return r;
	}

	public void onBoostFinished(Float r)
	{
		ViewManager.arcProgress.setPercentageVisible(true);
		Toast.makeText(
				getActivity(),
				String.format(getString(R.string.optimized),
						SystemProcessManager.getOptimizedSystemProcessCount(),
						SystemProcessManager.getOptimizationPercents()),
				Toast.LENGTH_SHORT)
				.show();
		DataKeeper.setLastBoostTime(getActivity(), System.currentTimeMillis());

		ViewManager.btnStart.setEnabled(true);

	}

	private void checkFiles()
	{
		ViewManager.onFilesCheckStart(getActivity());
		isChecking = true;
		Thread walkerThread = new Thread(new Runnable() {
			public void run() {
				traverseFiles(new File(Environment.getExternalStorageDirectory().getAbsolutePath()));
			}
		});
		walkerThread.start();
		// Emits 1 to 100, each after a 90 ms sleep, so the check lasts about 9 seconds no matter
		// how many files the walker finds; each value is used directly as the progress percentage.
		subscription = filesCheckingObservable(100)
				.subscribeOn(HandlerScheduler.from(backgroundHandler))
				.map(r -> {
					try
					{
						Thread.sleep(90);
					} catch (InterruptedException e)
					{
						e.printStackTrace();
					}

					return r;
				})
				.observeOn(AndroidSchedulers.mainThread())
				.map(r -> {
					ViewManager.arcProgress.setProgress(r);
					return r;
				})
				.takeLast(1)
				.subscribe(r -> {
			isChecking = false;
			Glob g = new Glob();
			// The walker thread is interrupted once the 100 steps end.
			walkerThread.interrupt();
			txtjunk.setText(g.getJunkSizeHours(getActivity()));
			reljunk.setVisibility(View.VISIBLE);

			YoYo.with(Techniques.ZoomInUp).duration(1000).playOn(getActivity().findViewById(R.id.reljunk));

			// Stored before the reset, so that the refreshed status shows this check.
			DataKeeper.setLastCheckTime(getActivity(), System.currentTimeMillis());
			// Runs after the last check time is stored, as the comment above explains.
			ViewManager.resetViews(getActivity());

			boolean canEnableForceWhite = DataKeeper.getUsageCounter(getActivity()) > 2;
			boolean showNotification = !DataKeeper.isRated(getActivity()) ;

		});
	}

	/**
	 * Depth-first walk that posts one CheckFilesTask per regular file to the main-thread handler;
	 * a missing path or an unreadable directory (listFiles returning null) ends that branch.
	 */
	private void traverseFiles(File file) {
		if (file == null || !file.exists())
			return;
		File list[] = file.listFiles();
		if (list == null)
			return;
		for (int i = 0; i < list.length; i++) {
			File inner = list[i];
			if (inner.isDirectory())
				traverseFiles(inner);
			else
				handler.post(new CheckFilesTask(inner.getAbsolutePath()));
		}
	}

	/**
	 * Emits 1 to maxAngle; each value is used as a needle angle.
	 */
	static Observable<Integer> needleAnglesObservable(int maxAngle)
	{
		return Observable.range(1, maxAngle);
	}

	static Observable<Integer> filesCheckingObservable(int count)
	{
		return Observable.range(1, count);
	}

	static Observable<Integer> appsCheckingObservable(int count)
	{
		return Observable.range(1, count);
	}

	/**
	 * Caller must pass max above zero; the apps scan only calls it when the list is non-empty,
	 * because range(1, 0) emits nothing.
	 */
	public static int getPercent(int max, int top)
	{
		return top * 100 / max;
	}

	/**
	 * Carries one app's icon, label, 1-based position and percentage from the background step to
	 * the main-thread step; -1000 marks fields not yet filled.
	 */
	public static class Holder
	{
		public int number = -1000;
		public String name = "";
		public Drawable drawable;
		public int percent = -1000;

		private Holder()
		{
		}
	}

	static class BackgroundThread extends HandlerThread
	{
		BackgroundThread()
		{
			super("Scheduler-BackgoundThread", Process.THREAD_PRIORITY_BACKGROUND);
		}
	}

	/**
	 * Shortens a path to fit the label: "/storage/emulated/0/DCIM/a.jpg" (30 chars) becomes
	 * "/storage/em...CIM/a.jpg", the first 11 and last 9 characters.
	 */
	public class CheckFilesTask implements Runnable {

		private String fileName;

		public CheckFilesTask(String fileName) {
			this.fileName = fileName;
		}

		@Override
		public void run() {
			String fileNameBegin = "";
			String fileNameEnd = "";
			// Paths of 18 characters or fewer leave both parts empty, so the label shows only
			// "...".
			if (fileName.length() > 18) {
				fileNameBegin = fileName.substring(0, 11);
				fileNameEnd = fileName.substring(fileName.length() - 9, fileName.length());
			}
			if (isChecking)
				ViewManager.tvFileSys.setText(fileNameBegin + "..." + fileNameEnd);
		}
	}



	@Override
	public void onResume() {

		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The scan and boost chains use the activity, which is gone after this, so they stop here,
		// and so does this view's background thread.
		if (subscription != null)
			subscription.unsubscribe();
		if (boostSubscription != null)
			boostSubscription.unsubscribe();
		isChecking = false;
		backgroundHandler.getLooper().quit();

	}

	private void initAds(){

	}



	@Override
	public void onError(Ad ad, AdError error) {
	}

	@Override
	public void onAdClicked(Ad ad) {

	}

	@Override
	public void onInterstitialDismissed(Ad ad) {

	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {

	}

	/**
	 * Shows the interstitial requested from the Start button as soon as it finishes loading.
	 */
	@Override
	public void onAdLoaded(Ad ad) {
		if(interstitial!=null && interstitial.isAdLoaded()){
			interstitial.show();
		}
	}

	/**
	 * True only when an active network exists and is connected or connecting; with no active
	 * network it returns false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm =
				(ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}
}
