/*
 * Shows people page by page in a pull-to-refresh grid, drawn from one of four server queries
 * chosen when the fragment is built: members of a circle, members of an activity, applicants to a
 * course, or people referred by the logged-in user. The chosen type and item travel in the
 * fragment arguments; onAttach reads them back and sends the first request, and pull gestures send
 * later ones. Each successful response merges its users into memberItems, which is resorted by
 * name and drawn by the inner adapter. Each response or error then posts a message to mHandler,
 * which ends the pull-to-refresh state and shows the empty view if nothing is loaded.
 */
package com.selvoza.edu.community;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.selvoza.edu.MyApplication;
import com.selvoza.edu.R;
import com.selvoza.edu.database.model.CircleActivityItem;
import com.selvoza.edu.database.model.CircleItem;
import com.selvoza.edu.database.model.CourseItem;
import com.selvoza.edu.database.model.UserHelper;
import com.selvoza.edu.database.model.UserItem;
import com.selvoza.edu.http.HttpUtils;
import com.selvoza.edu.http.JsonParseUtils;
import com.selvoza.edu.http.model.GetActivityMemberListPost;
import com.selvoza.edu.http.model.GetActivityMemberListReturn;
import com.selvoza.edu.http.model.GetCircleMemberListPost;
import com.selvoza.edu.http.model.GetCircleMemberListReturn;
import com.selvoza.edu.http.model.GetCourseApplyListPost;
import com.selvoza.edu.http.model.GetCourseApplyListReturn;
import com.selvoza.edu.http.model.GetReferrerListPost;
import com.selvoza.edu.http.model.GetReferrerListReturn;
import com.selvoza.edu.pulllistview.PullToRefreshBase;
import com.selvoza.edu.pulllistview.PullToRefreshGridView;
import com.selvoza.edu.user.MemberInfoActivity;
import com.selvoza.edu.utils.LogUtils;
import com.selvoza.edu.utils.NetWorkUtils;
import com.selvoza.edu.utils.PinyinComparator;
import com.selvoza.edu.utils.ToastUtils;
import com.selvoza.edu.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * Lint objects to fragment constructors that take arguments; the arguments bundle written by
 * keepInArguments is what lets a system-recreated instance find its type and item again.
 */
@SuppressLint("ValidFragment")
public class MemberListFragment extends Fragment {
	/**
	 * Used both as the log tag and as the tag passed with every HttpUtils request.
	 */
	private String TAG = MemberListFragment.class.getSimpleName();
	public static final int MEMBER_TYPE_CIRCLE = 1;
	public static final int MEMBER_TYPE_ACTIVITY = 2;
	public static final int MEMBER_TYPE_COURSE = 3;
	public static final int MEMBER_TYPE_EXPAND = 4;
	
	
	/**
	 * Every constructor overwrites this, and onAttach overwrites it again when arguments exist, so
	 * the requests never see this initial value.
	 */
	private int memberType = MEMBER_TYPE_CIRCLE;
	
	/**
	 * Orders two non-empty names for mComparator.
	 */
	private PinyinComparator mPinyinComparator = new PinyinComparator();
	/**
	 * Built in onAttach and passed to every avatar load, so loaded avatars are cached in memory
	 * and on disk, and an empty or failing URL shows the default avatar.
	 */
	private DisplayImageOptions options;
	/**
	 * The only message mHandler acts on; any other what value falls through to default.
	 */
	private final int MESSAGE_DISMISS_REFRESH = 1;
	/**
	 * Page size: the circle, activity and course requests ask for start through start+GET_SIZE-1,
	 * for example 0 to 19 and then 20 to 39.
	 */
	private final int GET_SIZE = 20;
	/**
	 * Offset of the next page. Each response sets it to the number of members held, and pull-down
	 * resets it to 0.
	 */
	private int start = 0;
	private GridView mGridView;
	private MemberAdapter memberAdapter;
	/**
	 * Read by the response callbacks when they arrive: true clears memberItems before adding the
	 * page (first load, pull-down), false appends to it (pull-up).
	 */
	private boolean isRefresh;
	private PullToRefreshGridView mPullToRefreshGridViewCircleMember;
	/**
	 * Only the item that matches memberType is set, the other two stay null, and each request
	 * method dereferences only its own item.
	 */
	private CircleItem mCircleItem;
	private CircleActivityItem mActivityItem;
	private CourseItem mCourseItem;
	/**
	 * Backing list for the adapter, shared by all four response callbacks and by the empty check
	 * in mHandler.
	 */
	private List<UserItem> memberItems = new ArrayList<UserItem>();
	/**
	 * Created without a looper argument, so it runs on the looper of the thread that builds the
	 * fragment; the network callbacks and the offline pull branches all end the refresh through
	 * this one path.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_DISMISS_REFRESH:
				mPullToRefreshGridViewCircleMember.onRefreshComplete();
				// Only an empty list gets the empty view; a non-empty list leaves the grid as it
				// is.
				if (memberItems.size() == 0) {
					ViewUtils.setEmptyView(getActivity(), mGridView);
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Each constructor fixes which request this fragment sends; the field for the other types
	 * stays null. Type and item are kept in the arguments, from which onAttach reads them back
	 * when the system recreates the fragment through the no-argument constructor.
	 */
	public MemberListFragment(CircleItem mCircleItem) {
		this.mCircleItem = mCircleItem;
		memberType = MEMBER_TYPE_CIRCLE;
		keepInArguments();
	}

	public MemberListFragment(CircleActivityItem mActivityItem) {
		this.mActivityItem = mActivityItem;
		memberType = MEMBER_TYPE_ACTIVITY;
		keepInArguments();
	}

	public MemberListFragment(CourseItem mCourseItem) {
		this.mCourseItem = mCourseItem;
		memberType = MEMBER_TYPE_COURSE;
		keepInArguments();
	}

	/**
	 * All three items are written, the two null ones included, so onAttach can read every key back
	 * without checking which ones exist.
	 */
	private void keepInArguments() {
		Bundle args = new Bundle();
		args.putInt("memberType", memberType);
		args.putSerializable("circle", mCircleItem);
		args.putSerializable("activity", mActivityItem);
		args.putSerializable("course", mCourseItem);
		setArguments(args);
	}
	
	/**
	 * With no arguments the fragment stays on the referrer list; an instance the system recreates
	 * with arguments gets its real type from onAttach.
	 */
	public MemberListFragment() {
		memberType = MEMBER_TYPE_EXPAND;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Arguments take precedence over the constructor fields, so a recreated fragment regains
		// its type and item before the first request below reads them.
		if (getArguments() != null) {
			memberType = getArguments().getInt("memberType");
			mCircleItem = (CircleItem) getArguments().getSerializable("circle");
			mActivityItem = (CircleActivityItem) getArguments().getSerializable("activity");
			mCourseItem = (CourseItem) getArguments().getSerializable("course");
		}
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_avator)
				.showImageOnFail(R.drawable.default_avator).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();
		if (NetWorkUtils.isNetWorkConnect(getActivity())) {
			// Makes the first response clear memberItems before adding its page.
			isRefresh=true;
			if (memberType == MEMBER_TYPE_CIRCLE) {
				getCircleMemberList();
			} else if (memberType == MEMBER_TYPE_ACTIVITY) {
				getActivityMemberList();
			} else if (memberType == MEMBER_TYPE_COURSE) {
				getCourseApplyMemberList();
			}else if (memberType == MEMBER_TYPE_EXPAND) {
				getExpandMemberList();
			}
		} else {
			// Without a network connection the empty view is requested before the grid exists;
			// onCreateView gives it to the grid.
			ViewUtils.setEmptyView(getActivity(), mGridView);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.circle_member_list_fragment,
				container, false);
		mPullToRefreshGridViewCircleMember = (PullToRefreshGridView) view.findViewById(R.id.PullToRefreshGridView_circle_member_list);
		mGridView = mPullToRefreshGridViewCircleMember.getRefreshableView();
		// The response callbacks rely on this adapter and on the pull view found above, and the
		// adapter reads memberItems at draw time.
		memberAdapter = new MemberAdapter(getActivity());
		mGridView.setAdapter(memberAdapter);

		mPullToRefreshGridViewCircleMember.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

							@Override
							public void onPullDownToRefresh(
									PullToRefreshBase<GridView> refreshView) {
								if (NetWorkUtils.isNetWorkConnect(getActivity())) {
									// Back to the first page: with start at 0 and isRefresh true,
									// the response drops the old list and loads members 0 to 19
									// afresh.
									start = 0;
									isRefresh = true;
									if (memberType == MEMBER_TYPE_CIRCLE) {
										getCircleMemberList();
									} else if (memberType == MEMBER_TYPE_ACTIVITY) {
										getActivityMemberList();
									} else if (memberType == MEMBER_TYPE_COURSE) {
										getCourseApplyMemberList();
									}else if (memberType == MEMBER_TYPE_EXPAND) {
										getExpandMemberList();
									}
								} else {
									ToastUtils.showToast(getActivity(), "\u7f51\u7edc\u4e0d\u7ed9\u529b");
									// No request is made here, so this delayed message is the only
									// thing that ends the pull, one second later.
									mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_REFRESH, 1000);
								}

							}

							@Override
							public void onPullUpToRefresh(
									PullToRefreshBase<GridView> refreshView) {
								if (NetWorkUtils.isNetWorkConnect(getActivity())) {
									// start is left at the count already loaded, so with 20
									// members held the next page asks for 20 to 39 and is
									// appended.
									isRefresh = false;
									if (memberType == MEMBER_TYPE_CIRCLE) {
										getCircleMemberList();
									} else if (memberType == MEMBER_TYPE_ACTIVITY) {
										getActivityMemberList();
									} else if (memberType == MEMBER_TYPE_COURSE) {
										getCourseApplyMemberList();
									}else if (memberType == MEMBER_TYPE_EXPAND) {
										getExpandMemberList();
									}
								} else {
									ToastUtils.showToast(getActivity(), "\u7f51\u7edc\u4e0d\u7ed9\u529b");
									mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_REFRESH, 1000);
								}
							}
						});
		// memberItems is non-empty here only if an earlier view already loaded members; in that
		// case the grid keeps showing them while offline.
		if (memberItems.size() == 0 && !NetWorkUtils.isNetWorkConnect(getActivity())) {
			ViewUtils.setEmptyView(getActivity(), mGridView);
		}
		return view;
	}

	private void getCircleMemberList() {
		GetCircleMemberListPost mPost=new GetCircleMemberListPost();
		// The numeric id becomes a string by concatenation; mCircleItem is non-null only for a
		// fragment built from a CircleItem.
		mPost.setCircleId(mCircleItem.id+"");
		mPost.setStart(start+"");
		mPost.setEnd((start+GET_SIZE-1)+"");
		HttpUtils.getCircleMemberList(TAG, mPost, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				
				try {
					GetCircleMemberListReturn mReturn=JsonParseUtils.parseGetCircleMemberListReturn(response);
					// Only the literal status "true" counts; any other status adds nothing and,
					// unlike the other three requests, shows no message.
					if (mReturn.getStatus()!=null&&mReturn.getStatus().equals("true")) {
						List<UserItem> list=mReturn.getList();
						if (list!=null) {
							if (isRefresh) {
								memberItems.clear();
							}
							memberItems.addAll(list);
							// start becomes the total held, not the size of the last page: 20
							// after the first page, 40 after the next.
							start=memberItems.size();
							// The whole list is resorted after each page, so members of an
							// appended page can land between earlier rows instead of at the end.
							Collections.sort(memberItems, mComparator);
							memberAdapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					// finally queues the dismiss message even when parsing throws, so every
					// response ends the pull indicator.
					mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_REFRESH, 0);
				}
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network or server error leaves memberItems unchanged and only ends the
				// refresh.
				mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_REFRESH, 0);
			}
		});
	}
	
	private void getActivityMemberList() {
		GetActivityMemberListPost mPost=new GetActivityMemberListPost();
		// This request names its offset begin; the range arithmetic is the same as in the circle
		// request.
		mPost.setActivityId(mActivityItem.id+"");
		mPost.setBegin(start+"");
		mPost.setEnd((start+GET_SIZE-1)+"");
		HttpUtils.getActivityMemberList(TAG, mPost, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				
				try {
					GetActivityMemberListReturn mReturn=JsonParseUtils.parseGetActivityMemberListReturn(response);
					if (mReturn.getStatus()!=null&&mReturn.getStatus().equals("true")) {
						List<UserItem> list=mReturn.getList();
						if (list!=null) {
							if (isRefresh) {
								memberItems.clear();
							}
							memberItems.addAll(list);
							start=memberItems.size();
							Collections.sort(memberItems, mComparator);
							memberAdapter.notifyDataSetChanged();
						}
					}else {
						// A status other than "true" shows the server's message as a toast.
						ToastUtils.showToast(getActivity(), mReturn.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_REFRESH, 0);
				}
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_REFRESH, 0);
			}
		});
	}
	
	
	private void getCourseApplyMemberList() {
		GetCourseApplyListPost mPost=new GetCourseApplyListPost();
		// mCourseItem is non-null only for a fragment built from a CourseItem.
		mPost.setCourseId(mCourseItem.id+"");
		mPost.setStart(start+"");
		mPost.setEnd((start+GET_SIZE-1)+"");
		HttpUtils.getCourseApplyList(TAG, mPost, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				
				try {
					GetCourseApplyListReturn mReturn=JsonParseUtils.parseGetCourseApplyListReturn(response);
					if (mReturn.getStatus()!=null&&mReturn.getStatus().equals("true")) {
						List<UserItem> list=mReturn.getList();
						if (list!=null) {
							LogUtils.e(TAG, "list.size() = "+list.size());
							if (isRefresh) {
								memberItems.clear();
							}
							memberItems.addAll(list);
							start=memberItems.size();
							Collections.sort(memberItems, mComparator);
							// Logs each member name in sorted order after every page.
							for (UserItem user:memberItems) {
								LogUtils.i(TAG, "sort name - "+user.user_name);
							}
							memberAdapter.notifyDataSetChanged();
						}
					}else {
						ToastUtils.showToast(getActivity(), mReturn.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_REFRESH, 0);
				}
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_REFRESH, 0);
			}
		});
	}

	// Members without a name are sorted to the end, the rest by pinyin
	private Comparator<UserItem> mComparator = new Comparator<UserItem>() {

		@Override
		public int compare(UserItem lhs, UserItem rhs) {
			// A nameless left item compares as 1 (greater), or 0 against another nameless one.
			int result = 1;
			// Both names non-empty: pinyin order decides. Left named and right nameless: -1 puts
			// the named one first, so "Li" against null gives -1.
			if (lhs.user_name != null && !lhs.user_name.equals("")) {
				if (rhs.user_name == null || rhs.user_name.equals("")) {
					result = -1;
				} else {
					result = mPinyinComparator.compare(lhs.user_name,
							rhs.user_name);
				}
			} else {
				// Two nameless members compare equal, and since Collections.sort is stable they
				// keep the order in which they arrived.
				result = (rhs.user_name == null || rhs.user_name.equals("")) ? 0 : 1;
			}
			return result;
		}
	};
	
	
	private void getExpandMemberList() {
		// The login name comes from the local user store, keyed by MyApplication.currentLoginId;
		// the helper is closed before the request because only that value is needed.
		UserHelper mHelper=new UserHelper(getActivity());
		UserItem currentItem=mHelper.getUser(MyApplication.currentLoginId);
		mHelper.close();
		// When no stored user is found, nothing is requested and this method posts no dismiss
		// message.
		if (currentItem!=null) {
			GetReferrerListPost mPost=new GetReferrerListPost();
			mPost.setBegin(start+"");
			// The end here is start+GET_SIZE, so the first page asks for begin 0 and end 20, one
			// higher than the 0 to 19 of the other three requests.
			mPost.setEnd((start+GET_SIZE)+"");
			mPost.setLoginName(currentItem.login_name);
			HttpUtils.getReferrerList(TAG, mPost, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					
					try {
						GetReferrerListReturn mReturn=JsonParseUtils.parseGetReferrerListReturn(response);
						if (mReturn.getStatus()!=null&&mReturn.getStatus().equals("true")) {
							List<UserItem> list=mReturn.getList();
							if (list!=null) {
								LogUtils.e(TAG, "list.size() = "+list.size());
								if (isRefresh) {
									memberItems.clear();
								}
								memberItems.addAll(list);
								start=memberItems.size();
								Collections.sort(memberItems, mComparator);
								memberAdapter.notifyDataSetChanged();
							}
						}else {
							ToastUtils.showToast(getActivity(), mReturn.getMessage());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}finally {
						mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_REFRESH, 0);
					}
				}

			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					mHandler.sendEmptyMessageDelayed(MESSAGE_DISMISS_REFRESH, 0);
				}
			});
		}
		
	}

	/**
	 * Draws memberItems by position and keeps no copy of its own, so each notifyDataSetChanged
	 * after a response redraws the current sorted list.
	 */
	private class MemberAdapter extends BaseAdapter {
		private Context mContext;

		public MemberAdapter(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return memberItems.size();
		}

		@Override
		public Object getItem(int position) {
			return memberItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids shift whenever a resort moves members.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Captured as final for the click listener below, so a recycled view opens the member
			// it currently shows.
			final UserItem memberItem= memberItems.get(position);
			ViewHolder viewHolder = null;
			// A view is inflated and its children looked up only the first time; after that the
			// ViewHolder stored in the tag is reused.
			if (convertView == null) {
				convertView =LayoutInflater.from(mContext).inflate(R.layout.circle_member_ist_item, null);
				viewHolder = new ViewHolder();
				viewHolder.leftImageView = (ImageView) convertView.findViewById(R.id.leftImageView);
				viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.textView_title);
				viewHolder.summaryTextView = (TextView) convertView.findViewById(R.id.textView_summary);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Loads the avatar asynchronously with options; an empty URL or a failed load shows
			// default_avator.
			ImageLoader.getInstance().displayImage(
					memberItems.get(position).avatar,
					viewHolder.leftImageView,
					options, null);
			
			// Concatenating with an empty string turns a null name or remark into the text "null"
			// instead of throwing.
			viewHolder.titleTextView.setText(""+ memberItems.get(position).user_name);
			viewHolder.summaryTextView.setText(""+ memberItems.get(position).remarks);
			
			// Background alternates every two items
			if (position / 2 % 2 == 0) {
				// Positions 0, 1, 4 and 5 take this first colour; positions 2, 3, 6 and 7 fall to
				// the else branch.
				convertView.setBackgroundColor(getResources().getColor(R.color.member_item_color_1));
			} else {
				convertView.setBackgroundColor(getResources().getColor(R.color.member_item_color_2));
			}
            // Each bind sets a fresh listener that replaces the one left from the view's previous
            // position.
            convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(getActivity(),MemberInfoActivity.class);
					// MemberInfoActivity receives the tapped member itself under the "member" key.
					intent.putExtra("member", memberItem);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	/**
	 * Keeps a row's three child views in its tag, so recycled rows skip the findViewById lookups.
	 */
	static class ViewHolder {
		ImageView leftImageView;
		TextView titleTextView;
		TextView summaryTextView;
	}

}
