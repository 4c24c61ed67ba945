/*
 * Drives the intro screen: a top ad slideshow, a package carousel with a ranking list, and a
 * member info panel shown for a stored employee id. onCreate starts background tasks whose
 * callbacks write straight into this fragment's lists and views, so they rely on onCreateView
 * having run. Selecting a carousel page builds a download log, stores it and starts
 * PackageDownloader. AppResponseCallback then advances appIndex for each installed app and calls
 * saveLog and updateDownloadCount. Member info merges per-package success and fail counts into
 * packages, the list that both the ranking list and the carousel adapter read.
 */
package com.lanrovia.app.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanrovia.app.R;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.PackageCache;
import com.lanrovia.app.cache.PackageLogCache;
import com.lanrovia.app.download.PackageDownloadCallback;
import com.lanrovia.app.download.PackageDownloader;
import com.lanrovia.app.server.request.PackageLogUploadRequest;
import com.lanrovia.app.server.response.MemberInfoListResponse;
import com.lanrovia.app.server.response.MemberInfoResponse;
import com.lanrovia.app.server.response.OfficeAdsResponse;
import com.lanrovia.app.server.response.PackageResponse;
import com.lanrovia.app.server.response.PackageInstallStatsResponse;
import com.lanrovia.app.ui.adapter.InstallStatsPagerAdapter;
import com.lanrovia.app.ui.adapter.PackageRankAdapter;
import com.lanrovia.app.ui.adapter.PageChangeListener;
import com.lanrovia.app.ui.adapter.OfficeAdsPagerAdapter;
import com.lanrovia.app.ui.widget.AutoScrollViewPager;
import com.lanrovia.app.ui.widget.PagerContainer;
import com.lanrovia.app.util.AppUtils;
import com.lanrovia.app.util.PackageInstallMonitor;

import java.util.ArrayList;
import java.util.List;

public class IntroRouterFragment extends Fragment {
    public static final String TAG = IntroRouterFragment.class.getName();

    /**
     * 今日推荐 顶部 RecommendPager 广告幻灯片
     */
    AutoScrollViewPager topRecommendPager;

    /**
     * 今日推荐 顶部 RecommendPager 广告幻灯片切换页码提示
     */
    LinearLayout topIndicatorLayout;

    /**
     * 大家都在安装里
     */
    PagerContainer packageContainer;

    /**
     * 会员榜入口
     */
    ImageButton memberManagerButton;

    /**
     * 会员信息页面
     */
    RelativeLayout memberInfoLayout;

    Button memberBackButton;

    ImageView memberPhoto;

    TextView totalDownloadText;

    TextView companyNameText;

    TextView memberNameText;
    /**
     * 套餐页面是否正在滚动
     */
    boolean packagePageScrolling = false;

    /**
     * 上一次选择的幻灯片
     */
    int selectedTopPage = -1;

    /**
     * 上一次选择的会员ID
     */
    int selectedEmployeeId = -1;

    /**
     * 当前正在安装的应用程序索引
     */
    int appIndex = 0;

    /**
     * 是否已经加载过额外的广告图片
     */
    boolean extraAdsLoaded = false;

    /**
     * Set to true by LoadPackagesTask.onPreExecute, so onCreate starts that task at most once per
     * fragment instance, even if the fetch later fails.
     */
    boolean packagesLoaded = false;

    /**
     * Set by LoadRingtonesTask.onPreExecute before any fetch, with the same run-once effect in
     * onCreate.
     */
    boolean ringtonesLoaded = false;

    /**
     * 会员是否有下载记录
     */
    boolean hasMemberDownloads = false;

    boolean memberInfoPending = false; // 会员信息发生了变化

    /**
     * 由会员信息对应的打包推荐套餐
     */
    List<PackageInstallStatsResponse> packages = new ArrayList<>();

    /**
     * 顶部推荐广告列表
     */
    List<OfficeAdsResponse> topAds = new ArrayList<OfficeAdsResponse>();

    /**
     * 顶部推荐广告列表切换页码
     */
    ArrayList<ImageView> topIndicators;

    /**
     * 底部推荐广告列表切换页码
     */
    ArrayList<ImageView> indicatorViews = new ArrayList<ImageView>();

    /**
     * Set by PackageSelectListener on each carousel selection; AppResponseCallback compares its
     * app count with appIndex to decide whether the package is fully installed.
     */
    PackageResponse selectedPackage;

    OfficeAdsPagerAdapter topAdapter;

    ViewPager packageViewPager;

    PackageRankAdapter packageListAdapter;

    InstallStatsPagerAdapter packagePagerAdapter;

    ListView packageListView;

    /**
     * Closed after each read by loadPackages and PackageSelectListener.
     */
    DatabaseSession dbSession;

    SharedPreferences prefs;

    /**
     * Last member info delivered by LoadMemberInfoTask; updateDownloadCount passes it back to
     * showMemberInfo to refresh the total.
     */
    MemberInfoListResponse memberInfo;

    View rootView;

    /**
     * Built anew for each selected package and handed to installMonitor and downloadTask; saveLog
     * rewrites its stored row as each app finishes.
     */
    PackageLogUploadRequest logRequest;

    // 套餐应用程序下载日志上传服务
    PackageInstallMonitor installMonitor;

    // 套餐应用程序下载客户端应用模块
    PackageDownloader downloadTask;

    // 套餐选择 listener
    PageChangeListener packageSelectListener = new PackageSelectListener(this);

    // 下载状态回调 listener
    PackageDownloadCallback downloadListener = new DownloadStateListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loads page 0 with 10 items; both numbers are read as page and size by
        // LoadRingtonesTask.fetchRingtones.
        if (!ringtonesLoaded) {
            LoadRingtonesTask ringtoneTask = new LoadRingtonesTask(this);
            ringtoneTask.execute(0, 10);
        }

        // 预加载顶部推荐广告
        if (topAds.isEmpty()) {
            // Its callback fills topAds and then chains LoadExtraOfficeAdsTask once.
            LoadOfficeAdsTask officeAdsTask = new LoadOfficeAdsTask(this);
            officeAdsTask.execute();
        }

        // 预加载套餐列表
        if (!packagesLoaded) {
            LoadPackagesTask packageTask = new LoadPackagesTask(this);
            packageTask.execute();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_intro_router, container, false);

        dbSession = new DatabaseSession(getActivity().getBaseContext());
        // Both objects are created here, so any code that uses dbSession or prefs needs
        // onCreateView to have run first.
        prefs = getActivity().getBaseContext().getSharedPreferences(getActivity().getString(R.string.hiboxpreference), Context.MODE_PRIVATE);

        // topAds is passed as the same list the ad tasks later clear and refill, so
        // notifyDataSetChanged on this adapter is enough to show new ads.
        topAdapter = new OfficeAdsPagerAdapter(getActivity(), topAds);

        topRecommendPager = (AutoScrollViewPager) rootView.findViewById(R.id.viewPagerTopRecommend);
        topRecommendPager.setAdapter(topAdapter);
        topRecommendPager.setOnPageChangeListener(new TopAdPageChangeListener(this));
        topIndicatorLayout = (LinearLayout) rootView.findViewById(R.id.layTopIndicator);

        memberManagerButton = (ImageButton) rootView.findViewById(R.id.imgBtnMemberManager);

        // 上传下载日志给服务端的帮助处理类
        installMonitor = new PackageInstallMonitor(getActivity());
        // AppResponseCallback is the step that records progress after each install of the selected
        // package.
        installMonitor.setListener(new AppResponseCallback(this));

        memberInfoLayout = (RelativeLayout) rootView.findViewById(R.id.layMemberManagerInfo);
        memberInfoLayout.setOnClickListener(new MemberInfoClickListener(this));

        memberPhoto = (ImageView) rootView.findViewById(R.id.imgMemberPhoto);
        memberBackButton = (Button) rootView.findViewById(R.id.btnMemberBack);

        companyNameText = (TextView) rootView.findViewById(R.id.tvYingYeTingName);
        memberNameText = (TextView) rootView.findViewById(R.id.tvMemberName);
        totalDownloadText = (TextView) rootView.findViewById(R.id.tvTotalDownLoad);

        memberBackButton.setOnClickListener(new MemberInfoBackClickListener(this));

        packageContainer = (PagerContainer) rootView.findViewById(R.id.pcPackageContainer);
        packageViewPager = packageContainer.getViewPager();

        // Reads the locally cached list only when nothing is held yet, so a recreated view reuses
        // the packages already in memory.
        if (packages.isEmpty()) {
            loadPackages();
        }

        // Built after loadPackages on purpose: the adapter shares the packages list, which
        // loadPackages refills in place.
        packageListAdapter = new PackageRankAdapter(packages,
                getActivity().getBaseContext());

        packageListView = (ListView) rootView.findViewById(R.id.lvPckgAnZhang);
        packageListView.setAdapter(packageListAdapter);

        // Each call builds a fresh pager adapter over the shared packages list.
        setupPackagePager();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        memberManagerButton.setOnClickListener(new OpenPackageListFragmentClickListener(this));

        // The slideshow advances every 3000 ms, the same interval addIndicators passes to
        // startAutoScroll.
        topRecommendPager.setInterval(3000);

        // 如果会员选择数不为空，则显示会员信息（会员已经验证过）
        selectedEmployeeId = prefs.getInt(getActivity().getString(R.string.selected_employee_id), -1);
        // -1 means no member was chosen. The id is read first and -1 is then saved through
        // AppUtils, so the value read is kept only in selectedEmployeeId.
        if ( selectedEmployeeId != -1) {
            AppUtils.saveSelectedEmployeeId(getActivity().getBaseContext(), -1);

            memberInfoLayout.setVisibility(View.VISIBLE);
            // Hidden rather than removed, so MemberInfoBackClickListener can show it again.
            topRecommendPager.setVisibility(View.INVISIBLE);

            LoadMemberInfoTask memberInfoTask = new LoadMemberInfoTask(this);
            memberInfoTask.execute(selectedEmployeeId);
        }
        // selectedTopPage is set once the slideshow has been scrolled; on a recreated view the
        // indicators are rebuilt and the pager returns to that page.
        if (selectedTopPage != -1) {
            topIndicatorLayout.removeAllViews();
            addIndicators("top");
            topRecommendPager.setCurrentItem(selectedTopPage);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Only "top" builds indicators; for any other value size stays 0 and the loop never runs. The
     * result is one indicator per ad in topAds, with the selectedTopPage entry (or entry 0 when
     * none is saved) marked selected. With 4 ads and selectedTopPage 2, it shows unselect,
     * unselect, select, unselect.
     */
    public void addIndicators(String position) {
        // Returns early when the view is gone, since ad tasks can finish after the view is
        // destroyed.
        if (getView() == null) {
            return;
        }

        int size = 0;
        if (position.equalsIgnoreCase("top")) {
            // A new list each time keeps topIndicators in step with the views just removed, which
            // TopAdPageChangeListener indexes by page.
            topIndicators = new ArrayList<>();
            topIndicatorLayout.removeAllViews();

            size = topAds.size();
        } else if (position.equalsIgnoreCase("bottom")) {
        }

        int selectedItem = 0;
        if (position.equalsIgnoreCase("top") && selectedTopPage != -1) {
            selectedItem = selectedTopPage;
        }

        ImageView imageView;
        LinearLayout.LayoutParams params;
        for (int i = 0; i < size; i++) {
            imageView = new ImageView(getActivity());

            if (i == selectedItem) {
                if (position.equalsIgnoreCase("top")) {
                    imageView.setBackgroundResource(R.drawable.router_page_select);
                } else {
                    imageView.setBackgroundResource(R.drawable.router_page_unselect);
                }
            } else {
                if (position.equalsIgnoreCase("top")) {
                    imageView.setBackgroundResource(R.drawable.router_page_unselect);
                } else {
                    imageView.setBackgroundResource(R.drawable.router_page_select);
                }
            }

            if (position.equalsIgnoreCase("top")) {
                topIndicatorLayout.addView(imageView);
                topIndicators.add(imageView);

                // 设置会自动滚动top广告幻灯片
                topRecommendPager.startAutoScroll(3000);

            } else if (position.equalsIgnoreCase("bottom")) {
            }

            // The layout params are present only because the view was added to topIndicatorLayout
            // above; this sets a 5-pixel right margin between indicators.
            params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.setMargins(0, 0, 5, 0);
        }
    }

    /**
     * Fills the member panel from the response; when member rows exist it merges their counts into
     * packages and shows the sum of the positive success counts. Counts 2, 0 and 3 give a total of
     * 5, which replaces "xx" in the employee_total_download string.
     */
    public void showMemberInfo(MemberInfoListResponse memberInfo) {
        companyNameText.setText(memberInfo.getUserInfo().getAddress());
        memberNameText.setText(memberInfo.getUserInfo().getUserName());

        StringBuilder memberPhotoUrl = new StringBuilder();
        memberPhotoUrl.append("http://203.0.113.10/files/")
                .append(memberInfo.getUserInfo().getPhoto());

        Picasso.with(getActivity().getBaseContext()).load(memberPhotoUrl.toString()).placeholder(R.drawable.shop_assistant_default).into(memberPhoto);

        if (memberInfo.getMemberInfo() != null
                && memberInfo.getMemberInfo().size() > 0) {
            // 将会员安装信息合并到packages里
            if ( memberInfoPending ) {
                for (PackageInstallStatsResponse one : packages) {
                    for (MemberInfoResponse mem : memberInfo.getMemberInfo()) {
                        // Matches each package to every member row with the same package id; when
                        // several rows share an id, the last one wins.
                        if (one.getPckgId() == mem.getPckgId().intValue()) {
                            one.setSuccessCount(mem.getSuccessCnt());
                            one.setFailCount(mem.getFailCnt());
                        }
                    }
                }
                memberInfoPending = false;
            }
            hasMemberDownloads = true;

            int total = 0;
            for (PackageInstallStatsResponse one : packages) {
                if (one.getSuccessCount() > 0) {
                    total = total
                            + one.getSuccessCount();
                }
            }

            String tempTotal = getString(R.string.employee_total_download);
            tempTotal = tempTotal.replace("xx", String.valueOf(total));

            totalDownloadText.setText(tempTotal);
        } else if (memberInfo.getMemberInfo() == null) {
            // 没有任何会员下载记录。显示为 ‘未知’
            hasMemberDownloads = false;

            String tempTotal = getString(R.string.employee_total_download);
            // Without member records the count and its unit are replaced with the unknown string.
            tempTotal = tempTotal.replace("xx个", getString(R.string.unknown));
            totalDownloadText.setText(tempTotal);
        }
        // packages is shared with the ranking list adapter, so it is told to redraw after the
        // counts change.
        packageListAdapter.notifyDataSetChanged();
    }

    /**
     *  更新套餐的当前下载数量
     */
    public void updateDownloadCount(int packageId, int count) {
        // Called with -1 when a package is selected and with 1 when all of its apps are installed.
        // A package at 4 success and 1 fail goes to 4 and 2 on selection, then to 5 and 1 on
        // completion. Nothing changes if a success log already exists for logRequest.
        boolean hasLog = false;

        // Uses its own session, closed below, so dbSession is left alone.
        DatabaseSession logSession = new DatabaseSession(getActivity().getApplicationContext());

        PackageLogCache cache = new PackageLogCache(logSession.getReadable());
        hasLog = cache.hasSuccessLog(logRequest);

        if (hasLog == false) {
            // packageId is matched against getPckgId; every package with that id is updated.
            for (PackageInstallStatsResponse one : packages) {
                if (one.getPckgId() == packageId) {
                    if (count > 0) {
                        one.setSuccessCount(one.getSuccessCount() + 1);
                        one.setFailCount(one.getFailCount() - 1);
                    } else {
                        one.setFailCount(one.getFailCount() + 1);
                    }
                }
            }
        }

        logSession.closeAll();

        // Callers invoke this only when hasMemberDownloads is true, which only showMemberInfo
        // sets, so memberInfo has already been passed there once.
        showMemberInfo(memberInfo);
    }

    /**
     * 保存下载套餐日志
     */
    public void saveLog(PackageLogUploadRequest request, int statusCode) {
        DatabaseSession logSession = new DatabaseSession(getActivity());

        PackageLogCache cache = new PackageLogCache(logSession.getReadable());
        cache.replacePackageLog(request, statusCode);

        logSession.closeAll();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Replaces packages with a new list, so only adapters built after this call see it. dbSession
     * is closed after the read.
     */
    final void loadPackages() {
        PackageCache packageCache = new PackageCache(dbSession.getReadable());
        // Refilled in place, since the package list's adapter holds this list.
        List<PackageInstallStatsResponse> loaded = packageCache.getInstallStatsList();
        // dbSession is closed as soon as the list is read, before the shared list is touched.
        dbSession.closeAll();
        packages.clear();
        packages.addAll(loaded);
        // The adapter is still null on the first call from onCreateView, because it is built just
        // after.
        if (packageListAdapter != null) {
            packageListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requires packageViewPager from onCreateView; LoadPackagesTask also calls it after a reload.
     */
    public void setupPackagePager() {
        packagePagerAdapter = new InstallStatsPagerAdapter(getChildFragmentManager(),
                getActivity().getBaseContext(), packages);
        packagePagerAdapter.setPageChangeListener(packageSelectListener);

        packageViewPager.setAdapter(packagePagerAdapter);
        packageViewPager.setPageMargin(6);
        // Turning off child clipping and keeping 2 pages offscreen lets the neighbouring packages
        // show inside packageContainer.
        packageViewPager.setClipChildren(false);
        packageViewPager.setOffscreenPageLimit(2);
        // Starts at item 1, the first page that PackageCarouselPageChangeListener leaves in place;
        // it wraps items 0 and size + 2.
        packageViewPager.setCurrentItem(1, false);

        packageViewPager
                .setOnPageChangeListener(new PackageCarouselPageChangeListener(this));
    }

}
