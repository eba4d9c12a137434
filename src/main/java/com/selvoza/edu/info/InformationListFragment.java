/*
 * Shows a pull-to-refresh list of information items of one type, fetched from the server in pages
 * of 20. When userId is 0 it shows the general feed; otherwise it shows the items that user liked.
 * Pull-down and later resumes reload from offset 0 and replace the list, while pull-up appends the
 * next page. Each successful response saves its items through InformationHelper, updates the
 * shared informationItems list that the inner adapter reads, and ends with a handler message that
 * stops the spinner and shows an empty view when nothing is loaded. In the general feed, locally
 * saved read records colour the rows; in the liked list, a dialog cancels a like and then reloads
 * the list.
 */
package com.selvoza.edu.info;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.database.model.InformationHelper;
import com.selvoza.edu.database.model.InformationItem;
import com.selvoza.edu.database.model.InformationReadHelper;
import com.selvoza.edu.database.model.InformationReadItem;
import com.selvoza.edu.http.HttpUtils;
import com.selvoza.edu.http.JsonParseUtils;
import com.selvoza.edu.http.model.CancelPraisePost;
import com.selvoza.edu.http.model.CancelPraiseReturn;
import com.selvoza.edu.http.model.GetInformationPost;
import com.selvoza.edu.http.model.GetInformationReturn;
import com.selvoza.edu.http.model.GetMyLikePost;
import com.selvoza.edu.http.model.GetMyLikeReturn;
import com.selvoza.edu.pulllistview.PullToRefreshBase;
import com.selvoza.edu.pulllistview.PullToRefreshListView;
import com.selvoza.edu.utils.LogUtils;
import com.selvoza.edu.utils.NetWorkUtils;
import com.selvoza.edu.utils.TimeUtils;
import com.selvoza.edu.utils.ToastUtils;
import com.selvoza.edu.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * The lint suppression covers the two-argument constructor below.
 */
@SuppressLint("ValidFragment")
public class InformationListFragment extends Fragment {
    /**
     * Besides logging, it is passed as the first argument of every HttpUtils request made here.
     */
    private String TAG = InformationListFragment.class.getSimpleName();

    private PullToRefreshListView mPullToRefreshListViewInformation;
    private ListView mListView;
    /**
     * Created in onAttach, which runs before onCreateView, so it is already set when the list view
     * receives it.
     */
    private InformationAdapter mInformationAdapter;

    /**
     * Sent with no delay after a response, and with 1000 ms when offline, so the pull view stays
     * in its refreshing state briefly before it closes.
     */
    private final int MESSAGE_DISMISS_REFRESH = 1;

    /**
     * Used only for the large image of row 0 in the general feed; rowImageOptions serves every
     * other row.
     */
    private DisplayImageOptions headImageOptions;
    private DisplayImageOptions rowImageOptions;

    /**
     * Zero selects the general feed request and its head row; any other value selects that user's
     * liked items and the ITEM_CONTENT2 row layout.
     */
    private int userId;
    /**
     * Sent as info_type in both request kinds and used to filter local queries.
     */
    private int informationType;

    /**
     * Set before each load and read inside the response callback: true clears the list before
     * adding the page, false appends the page.
     */
    private boolean isRefresh;
    /**
     * Page size: a request with start 20 asks for the range "20" to "40".
     */
    private final int GET_SIZE = 20;
    /**
     * Offset of the next page; reset to 0 for a reload and set to the list size after each
     * successful response.
     */
    private int start = 0;

    /**
     * Refilled from the database on each resume; the adapter scans it to colour rows that were
     * already opened.
     */
    private List<InformationReadItem> informationReadItems = new ArrayList<InformationReadItem>();

    /**
     * False until the first delayed auto-refresh in onResume has run; from then on, resumes load
     * the first page directly.
     */
    private boolean initRefresh;

    /**
     * Shared by the response callbacks, loadLocalInformations and the adapter; code that changes
     * it holds its lock.
     */
    private List<InformationItem> informationItems = new ArrayList<InformationItem>();

    /**
     * 本地的消息处理类；
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler was built without a looper argument, so it runs on the looper of the
            // thread that created the fragment.
            switch (msg.what) {
                case MESSAGE_DISMISS_REFRESH:
                    mPullToRefreshListViewInformation.onRefreshComplete();
                    // The empty view is shown only when nothing is loaded, so a failed page load
                    // keeps the rows already shown.
                    if (informationItems.size() == 0) {
                        ViewUtils.setEmptyView(getActivity(), mListView);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Used when the system recreates the fragment; onAttach then restores the fields from the
     * arguments.
     */
    public InformationListFragment() {
    }

    /**
     * The values are kept in the arguments too, from which onAttach reads them back when the
     * system recreates the fragment through the empty constructor.
     */
    public InformationListFragment(int userId, int type) {
        this.userId = userId;
        this.informationType = type;
        Bundle args = new Bundle();
        args.putInt("userId", userId);
        args.putInt("type", type);
        setArguments(args);
        Log.e(TAG, "InformationListFragment + " + type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.e(TAG, "onCreate" + informationType);
        super.onCreate(savedInstanceState);
        // Both option sets show a default drawable for an empty URI or a failed load, cache in
        // memory and on disk, and respect EXIF orientation.
        headImageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.info_image_default_1).showImageOnFail(R.drawable.info_image_default_1)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();

        rowImageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.image_default).showImageOnFail(R.drawable.image_default)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.e(TAG, "onCreateView" + informationType);
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.information_fragment, container, false);

        mPullToRefreshListViewInformation = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView_information);
        mListView = mPullToRefreshListViewInformation.getRefreshableView();
        // mInformationAdapter comes from onAttach; calling setAdapter with null would leave the
        // list without data.
        mListView.setAdapter(mInformationAdapter);

        // The two-way listener tells pull-down, which reloads, apart from pull-up, which loads the
        // next page.
        mPullToRefreshListViewInformation.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                LogUtils.e(TAG, "onPullDownToRefresh");
                if (NetWorkUtils.isNetWorkConnect(getActivity())) {
                    // Offset 0 together with isRefresh true makes the response replace the whole
                    // list.
                    start = 0;
                    isRefresh = true;
                    loadServerInformations();
                } else {
                    // Offline: nothing is requested; the delayed message only closes the spinner
                    // and shows the empty view if the list is empty.
                    mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_REFRESH, 1000);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                LogUtils.e(TAG, "onPullUpToRefresh");
                // Append mode keeps start at the size reached by the last successful load, so the
                // next page follows on from it.
                isRefresh = false;
                if (NetWorkUtils.isNetWorkConnect(getActivity())) {
                    loadServerInformations();
                } else {
                    mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_REFRESH, 1000);
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtils.e(TAG, "onActivityCreated" + informationType);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        LogUtils.e(TAG, "onAttach" + informationType);
        super.onAttach(activity);
        // When the fragment was built through the two-argument constructor these equal the fields;
        // after recreation they are the only source, and without them both stay 0.
        if (getArguments() != null) {
            userId = getArguments().getInt("userId");
            informationType = getArguments().getInt("type");
        }
        // super.onAttach has already run, so getActivity() returns the attaching activity used as
        // the adapter's inflation context.
        mInformationAdapter = new InformationAdapter(getActivity());
    }

    @Override
    public void onPause() {
        LogUtils.e(TAG, "onPause" + informationType);
        super.onPause();
    }

    @Override
    public void onResume() {
        LogUtils.e(TAG, "onResume" + informationType);
        super.onResume();
        // Reloaded on every resume so rows drawn after the next load reflect items opened in the
        // meantime.
        loadInformationReadItems();
        // The first resume goes to the else branch; later resumes, after initRefresh has been set,
        // reload the first page straight away.
        if (initRefresh) {
            if (NetWorkUtils.isNetWorkConnect(getActivity())) {
                isRefresh = true;
                start = 0;
                loadServerInformations();
            } else {
                // Offline with rows already present, the old rows stay visible and no empty view
                // is set.
                if (informationItems.size() == 0) {
                    ViewUtils.setEmptyView(getActivity(), mListView);
                }
            }
        } else {
            if (NetWorkUtils.isNetWorkConnect(getActivity())) {
                // The 300 ms delay runs on the pull view's message queue; it sets replace mode and
                // offset 0, puts the pull view into its refreshing state, and then marks
                // initRefresh.
                mPullToRefreshListViewInformation.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A screen left within the 300 ms has taken the fragment with it.
                        if (getActivity() == null) {
                            return;
                        }
                        isRefresh = true;
                        start = 0;
                        mPullToRefreshListViewInformation.setRefreshing();
                        initRefresh = true;
                    }
                }, 300);
            } else {
                if (informationItems.size() == 0) {
                    ViewUtils.setEmptyView(getActivity(), mListView);
                }
            }
        }
    }

    @Override
    public void onStart() {
        LogUtils.e(TAG, "onStart" + informationType);
        super.onStart();
    }

    @Override
    public void onStop() {
        LogUtils.e(TAG, "onStop" + informationType);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        LogUtils.e(TAG, "onDestroy" + informationType);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        LogUtils.e(TAG, "onDestroyView" + informationType);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        LogUtils.e(TAG, "onActivityCreated" + informationType);
        super.onDetach();
    }

    /**
     * 加載服务器的信息
     */
    private void loadServerInformations() {
        // Both branches request the range start to start + GET_SIZE, sent as strings; only the
        // liked-items request also carries the user id.
        if (userId == 0) {
            GetInformationPost mPost = new GetInformationPost();
            mPost.setInfo_type(informationType + "");
            mPost.setStart(start + "");
            mPost.setEnd((start + GET_SIZE) + "");

            HttpUtils.getInformations(TAG, mPost, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    LogUtils.i(TAG, "onResponse:" + response.toString());
                    try {
                        GetInformationReturn mReturn = JsonParseUtils.parseGetInformationReturn(response);
                        // Any status other than "true" leaves the list and start unchanged, but
                        // the finally block still closes the spinner.
                        if (mReturn.getStatus() != null && mReturn.getStatus().equals("true")) {
                            synchronized (informationItems) {
                                List<InformationItem> list = mReturn.getList();
                                if (list != null) {
                                    // 保存新得系信息到数据库中
                                    InformationHelper mHelper = new InformationHelper(getActivity());
                                    for (int i = 0; i < list.size(); i++) {
                                        mHelper.saveInformation(list.get(i));
                                    }
                                    mHelper.close();

                                    // 将得到的信息添加到集合中
                                    if (isRefresh) {
                                        informationItems.clear();
                                    }
                                    informationItems.addAll(list);
                                } else {
                                    // A missing list on a reload shows the empty view; on a page
                                    // append nothing changes.
                                    if (isRefresh) {
                                        ViewUtils.setEmptyView(getActivity(), mListView);
                                    }
                                }
                                // The next offset is the number of rows held: after pages of 20
                                // and 7 items, start is 27.
                                start = informationItems.size();
                                mInformationAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        // Parse or database errors are only printed, and the list keeps whatever
                        // state it reached.
                        e.printStackTrace();
                    } finally {
                        // Runs in every outcome, including exceptions, so the refreshing state
                        // always ends.
                        mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_REFRESH, 0);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtils.e(TAG, "onErrorResponse: " + error.toString());
                    // A network error changes neither the list nor start; it only ends the
                    // spinner.
                    mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_REFRESH, 0);
                }
            });
        } else {
            // Same handling as the feed branch, but the response is parsed as a liked-items
            // return.
            GetMyLikePost mPost = new GetMyLikePost();
            mPost.setUid(userId + "");
            mPost.setInfo_type(informationType + "");
            mPost.setStart(start + "");
            mPost.setEnd((start + GET_SIZE) + "");

            HttpUtils.getMyLike(TAG, mPost, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    LogUtils.i(TAG, "onResponse:" + response.toString());
                    try {
                        GetMyLikeReturn mReturn = JsonParseUtils.parseGetMyLikeReturn(response);
                        if (mReturn.getStatus() != null && mReturn.getStatus().equals("true")) {
                            synchronized (informationItems) {
                                List<InformationItem> list = mReturn.getList();
                                if (list != null) {
                                    // 保存新得系信息到数据库中
                                    InformationHelper mHelper = new InformationHelper(getActivity());
                                    for (int i = 0; i < list.size(); i++) {
                                        mHelper.saveInformation(list.get(i));
                                    }
                                    mHelper.close();

                                    // 将得到的信息添加到集合中
                                    if (isRefresh) {
                                        informationItems.clear();
                                    }
                                    informationItems.addAll(list);
                                } else {
                                    if (isRefresh) {
                                        ViewUtils.setEmptyView(getActivity(), mListView);
                                    }
                                }
                                start = informationItems.size();
                                mInformationAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_REFRESH, 0);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtils.e(TAG, "onErrorResponse: " + error.toString());
                    mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_REFRESH, 0);
                }
            });

        }
    }

    /**
     * 取消赞
     */
    private void cancelPraise(int informationId) {
        CancelPraisePost mPost = new CancelPraisePost();
        mPost.setInfoId(informationId + "");
        // The member id is the logged-in user from MyApplication, not this fragment's userId.
        mPost.setMemberId(MyApplication.currentLoginId + "");
        HttpUtils.cancelPraiseInformation(TAG, mPost, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    CancelPraiseReturn mReturn = JsonParseUtils.parseCancelPraiseInformationReturn(response);
                    // On success, the list reloads from offset 0 in replace mode so the item with
                    // the cancelled like leaves the list, assuming the server no longer returns
                    // it.
                    if (mReturn.getStatus() != null && mReturn.getStatus().equals("true")) {
                        ToastUtils.showToast(getActivity(), "取消赞成功");
                        start = 0;
                        isRefresh = true;
                        loadServerInformations();
                    } else {
                        // The server's message is shown as it is, and the list stays unchanged.
                        ToastUtils.showToast(getActivity(), mReturn.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only shows a toast and does not reload.
                ToastUtils.showToast(getActivity(), "网络异常");
            }
        });
    }

    /**
     * 加载阅读列表
     */
    private void loadInformationReadItems() {
        // Cleared first so that repeated resumes do not duplicate records.
        informationReadItems.clear();
        InformationReadHelper mHelper = new InformationReadHelper(getActivity());
        // Loads every row of the table with no filter on member or type.
        List<InformationReadItem> list = mHelper.query("informationread", null, null, null, null,
                null, null, null);
        // A null result leaves the list empty, so every row then draws as unread.
        if (list != null) {
            informationReadItems.addAll(list);
        }
        mHelper.close();
    }

    /**
     * 加載本地的信息
     */
    private void loadLocalInformations() {
        synchronized (informationItems) {
            InformationHelper mHelper = new InformationHelper(getActivity());
            // Newest first by publish_date, with "0,20" as the limit argument, filtered to this
            // fragment's type.
            List<InformationItem> list = mHelper.query("information", null, "info_type = ?",
                    new String[] { informationType + "" }, null, null, "publish_date DESC", "0,20");
            mHelper.close();
            LogUtils.e(TAG, "list.size() = " + list.size());
            for (int i = 0; i < list.size(); i++) {
                LogUtils.d(TAG, list.get(i).toString());
            }
            // Appends to whatever the list already holds; it does not clear it first.
            informationItems.addAll(list);
            mInformationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads informationItems, informationReadItems, userId and the image options straight from the
     * enclosing fragment.
     */
    private class InformationAdapter extends BaseAdapter {
        private Context mContext;
        /**
         * The row layout depends only on position and userId; see getItemViewType.
         */
        public final static int ITEM_HEAD = 0;
        public final static int ITEM_CONTENT = 1;
        public final static int ITEM_CONTENT2 = 2;

        public InformationAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return informationItems.size();
        }

        @Override
        public Object getItem(int position) {
            return informationItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids change when the list is reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Final so that the click listeners set below open the item bound to this row.
            final InformationItem informationItem = informationItems.get(position);
            final int type = getItemViewType(position);
            ViewHolder1 viewHolder1 = null;
            ViewHolder2 viewHolder2 = null;
            ViewHolder3 viewHolder3 = null;
            // ListView recycles a view only for a row of the same view type, so the cast of the
            // tag in the else branch matches the holder created here.
            if (convertView == null) {
                switch (type) {
                    case ITEM_HEAD:
                        viewHolder1 = new ViewHolder1();
                        // Inflated with no parent, so the item layout's root layout parameters are
                        // not applied.
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.info_list_item1, null);
                        viewHolder1.topImageView = (ImageView) convertView.findViewById(R.id.imageView_info_top);
                        viewHolder1.titleTextView = (TextView) convertView.findViewById(R.id.textView_info_title);
                        convertView.setTag(viewHolder1);
                        break;

                    case ITEM_CONTENT:
                        viewHolder2 = new ViewHolder2();
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.info_list_item2, null);
                        viewHolder2.leftImageView = (ImageView) convertView.findViewById(R.id.leftImageView);
                        viewHolder2.titleTextView = (TextView) convertView.findViewById(R.id.textView_title);
                        viewHolder2.summaryTextView = (TextView) convertView.findViewById(R.id.textView_summary);
                        viewHolder2.cancelPraiseTextView = (TextView) convertView
                                .findViewById(R.id.textView_info_cancel_parise);
                        viewHolder2.praiseTextView = (TextView) convertView.findViewById(R.id.textView_info_parise);
                        viewHolder2.timeTextView = (TextView) convertView.findViewById(R.id.textView_infor_time);
                        convertView.setTag(viewHolder2);
                        break;

                    case ITEM_CONTENT2:
                        viewHolder3 = new ViewHolder3();
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.info_list_item3, null);
                        viewHolder3.leftImageView = (ImageView) convertView.findViewById(R.id.leftImageView);
                        viewHolder3.titleTextView = (TextView) convertView.findViewById(R.id.textView_title);
                        viewHolder3.praiseTextView = (TextView) convertView.findViewById(R.id.textView_info_parise);
                        viewHolder3.timeTextView = (TextView) convertView.findViewById(R.id.textView_infor_time);
                        viewHolder3.cancelPraiseImageView = (ImageView) convertView
                                .findViewById(R.id.imageView_cancel_praise);
                        convertView.setTag(viewHolder3);
                        break;

                    default:
                        break;
                }
            } else {
                switch (type) {
                    case ITEM_HEAD:
                        viewHolder1 = (ViewHolder1) convertView.getTag();
                        break;

                    case ITEM_CONTENT:
                        viewHolder2 = (ViewHolder2) convertView.getTag();
                        break;

                    case ITEM_CONTENT2:
                        viewHolder3 = (ViewHolder3) convertView.getTag();
                        break;

                    default:
                        break;
                }
            }
            // Every field and listener is set on each bind, because a recycled view still holds
            // the previous row's values.
            switch (type) {
                case ITEM_HEAD:
                    ImageLoader.getInstance().displayImage(informationItems.get(position).images, viewHolder1.topImageView,
                            headImageOptions, null);
                    viewHolder1.titleTextView.setText(informationItem.title);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, InformationDetail.class);
                            Bundle bundle = new Bundle();
                            // The item is passed whole as a Serializable extra under
                            // "information", the key used in all three click handlers.
                            bundle.putSerializable("information", informationItem);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });

                    break;

                case ITEM_CONTENT:
                    ImageLoader.getInstance().displayImage(informationItems.get(position).images, viewHolder2.leftImageView,
                            rowImageOptions, null);
                    viewHolder2.titleTextView.setText(informationItem.title);
                    viewHolder2.summaryTextView.setText(informationItem.contentText);
                    viewHolder2.praiseTextView.setText(informationItem.like_num + "");
                    viewHolder2.timeTextView.setText(TimeUtils.transformToPublishTime(informationItem.publish_date));

                    // A row counts as read if any record has the same infoId and readStatus 1; a
                    // record for id 5 with readStatus 0 leaves item 5 unread.
                    boolean read = false;
                    LogUtils.e(TAG, "read size = " + informationReadItems.size());
                    for (int i = 0; i < informationReadItems.size(); i++) {
                        if (informationReadItems.get(i).infoId == informationItem.id
                                && informationReadItems.get(i).readStatus == 1) {
                            read = true;
                            break;
                        }
                    }

                    if (read) {
                        LogUtils.e(TAG, "info " + informationItem.id + " had read");
                        // Both branches set all three colours, because a recycled view would
                        // otherwise keep the colour of the row it showed before.
                        viewHolder2.titleTextView.setTextColor(getResources().getColor(R.color.information_read));
                        viewHolder2.timeTextView.setTextColor(getResources().getColor(R.color.information_read));
                        viewHolder2.praiseTextView.setTextColor(getResources().getColor(R.color.information_read));
                    } else {
                        LogUtils.e(TAG, "info " + informationItem.id + " not read");
                        viewHolder2.titleTextView.setTextColor(getResources().getColor(R.color.information_unread));
                        viewHolder2.timeTextView.setTextColor(getResources().getColor(R.color.information_unread));
                        viewHolder2.praiseTextView.setTextColor(getResources().getColor(R.color.information_unread));
                    }

                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 保存阅读信息
                            InformationReadItem readItem = new InformationReadItem();
                            readItem.infoId = informationItem.id;
                            readItem.memberId = MyApplication.currentLoginId;
                            readItem.readStatus = 1;
                            // Read time is stored in milliseconds since the epoch.
                            readItem.readTime = Calendar.getInstance().getTimeInMillis();
                            InformationReadHelper mHelper = new InformationReadHelper(getActivity());
                            boolean result = mHelper.saveInformationRead(readItem);
                            mHelper.close();
                            if (result) {
                                LogUtils.i(TAG, "save success");
                            }

                            Intent intent = new Intent(mContext, InformationDetail.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("information", informationItem);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    break;

                case ITEM_CONTENT2:
                    ImageLoader.getInstance().displayImage(informationItems.get(position).images, viewHolder3.leftImageView,
                            rowImageOptions, null);
                    viewHolder3.titleTextView.setText(informationItem.title);
                    viewHolder3.praiseTextView.setText(informationItem.like_num + "");
                    viewHolder3.timeTextView.setText(TimeUtils.transformToPublishTime(informationItem.publish_date));

                    // In the liked list, the cancel icon asks for confirmation; clicking elsewhere
                    // on the row opens the detail screen.
                    viewHolder3.cancelPraiseImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                            // The content is set after show(), because an AlertDialog installs its
                            // own layout when it is first shown and would replace content set
                            // earlier.
                            dialog.show();
                            dialog.getWindow().setContentView(R.layout.cancel_like_dialog);
                            ((TextView) dialog.getWindow().findViewById(R.id.textView_message)).setText("确认取消点赞?");
                            dialog.getWindow().findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The request is sent and the dialog closes at once; the list
                                    // refreshes later, only if the server reports success.
                                    cancelPraise(informationItem.id);
                                    dialog.dismiss();
                                }
                            });

                            dialog.getWindow().findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                            dialog.getWindow().setAttributes(lp);
                        }
                    });

                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, InformationDetail.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("information", informationItem);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    break;

                default:
                    break;
            }
            return convertView;
        }

        @Override
        public int getItemViewType(int position) {
            // General feed: position 0 gives ITEM_HEAD and every later position gives
            // ITEM_CONTENT. Liked list: every position, 0 included, gives ITEM_CONTENT2.
            return (position == 0 && userId == 0) ? ITEM_HEAD : (userId == 0 ? ITEM_CONTENT
                    : ITEM_CONTENT2);
        }

        @Override
        public int getViewTypeCount() {
            // Matches the three type constants 0 to 2, which ListView needs in order to keep
            // separate recycle pools.
            return 3;
        }
    }

    /**
     * Holds the views of the head row layout so they are looked up only once per inflated view.
     */
    static class ViewHolder1 {
        ImageView topImageView;
        TextView titleTextView;
    }

    /**
     * Holder for ITEM_CONTENT rows, the general feed below the head row.
     */
    static class ViewHolder2 {
        ImageView leftImageView;
        TextView titleTextView;
        TextView summaryTextView;
        TextView praiseTextView;
        TextView cancelPraiseTextView;
        TextView timeTextView;
    }

    /**
     * Holder for ITEM_CONTENT2 rows in the liked list, with the icon that opens the cancel-like
     * dialog.
     */
    static class ViewHolder3 {
        ImageView leftImageView;
        TextView titleTextView;
        TextView praiseTextView;
        ImageView cancelPraiseImageView;
        TextView timeTextView;
    }
}
