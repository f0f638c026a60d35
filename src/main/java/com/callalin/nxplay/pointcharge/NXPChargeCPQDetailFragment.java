/*
 * Shows the details of a CPQ quest. onCreate reads the title, app id, ad category, launch and
 * landing URIs and exec number from the arguments; onCreateView inflates the layout and requests
 * the quest by exec number. A successful response replaces those argument values, and only then
 * are the views bound. bindQuestViews fills in the text and wires a join button that, depending on
 * ad category 109 and the URIs, opens a link, launches the installed app or opens the install URI,
 * logging each choice to analytics. updateStatusViews then picks the complete or in-progress panel
 * from the quest status.
 */
package com.callalin.nxplay.pointcharge;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.nxplay.NXPFragment;
import com.callalin.nxplay.R;
import com.callalin.nxplay.analytics.AnalyticsTracker;
import com.callalin.nxplay.component.common.LoadingDialog;
import com.callalin.nxplay.custom.MessageDialog;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.entity.NXPQuestInfo;
import com.callalin.nxplay.network.NXPAPI;
import com.callalin.nxplay.network.NXPAPIResultSet;
import com.callalin.nxplay.util.NXPRockUtil;

import java.util.HashMap;

public class NXPChargeCPQDetailFragment extends NXPFragment{

	private View rootView;	
	private Activity	activity;
	private LoadingDialog loader;
	private NXPQuestInfo quest = null;
	private TextView ingText;
	private TextView completeText;
	private NXPCommonHeaderView headerView;
	private LinearLayout completeLayout;
	private LinearLayout ingLayout;
	private boolean installed = false;
	private String launchUri;
	private String landingUri;
	private String title;
	private int execNo = 0;
	/**
	 * Category 109 gets the launch-or-install handling; this default is overwritten by the
	 * arguments and again by the server result.
	 */
	private int adCategory = 109;
	private String appId = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		loader = LoadingDialog.create(activity, false, 1);
		this.title = getArguments().getString("cpqTitle");
		// Trimmed so the prefix and empty checks later are not thrown off by whitespace; null
		// stays null.
		this.title=(title==null)?null:title.trim();
		this.appId = getArguments().getString("appID");
		this.appId=(appId==null)?null:appId.trim();
		// getInt yields 0 when the key is absent, so the 109 default is replaced in that case too.
		this.adCategory = getArguments().getInt("adCategory");
		this.launchUri = getArguments().getString("launchURI");
		this.launchUri=(launchUri==null)?null:launchUri.trim();
		this.landingUri = getArguments().getString("landingURI");
		this.landingUri=(landingUri==null)?null:landingUri.trim();
		this.execNo = getArguments().getInt("cpqExecNo");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_cpq_detail_layout, container,false);
		headerView = (NXPCommonHeaderView)rootView.findViewById(R.id.common_headerview);
		headerView.setText(title);
		headerView.setBackButtonTag("NXPChargeCPQDetailFragment");
		// The quest body is bound only when the request completes, so until then only the header
		// text shows.
		loadQuestDetail();		
		return rootView;
	}
	private void bindQuestViews(View view) {
		// Does nothing while quest is still null, that is, before a successful response.
		if(this.quest != null){
			TextView cpqTitleText = (TextView)view.findViewById(R.id.cpq_title_text);
			NXPTextView descTextView = (NXPTextView)view.findViewById(R.id.desc_text);
			completeLayout = (LinearLayout)view.findViewById(R.id.ly_quest_complete);
			completeText = (TextView)view.findViewById(R.id.tv_quest_complete);
			ingLayout = (LinearLayout)view.findViewById(R.id.ly_quest_ing);
			ingText = (TextView)view.findViewById(R.id.tv_quest_ing);
			Button joinIngButton = (Button)view.findViewById(R.id.btn_join_ing);
			Button backCompleteButton = (Button)view.findViewById(R.id.btn_back_complete);
			Button backIngButton = (Button)view.findViewById(R.id.btn_back_ing);
			cpqTitleText.setText(quest.title);
			descTextView.setTextWithInAppLink(quest.message);
			
			// Install state is checked once at bind time, so installing the app and returning does
			// not change installed until the views are bound again.
			if(adCategory == 109){
				//설치상태 확인에 appID가 필요함.
				if(appId != null && !appId.equals("")) {
					installed = NXPRockUtil.isExistApp(activity, appId);
				}
				joinIngButton.setText(R.string.playlock_cpq_direct);
			}		
			joinIngButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(adCategory == 109){
						if(launchUri.toLowerCase().startsWith("http") || launchUri.toLowerCase().startsWith("nexonplay://")){
							//퀘스트 수행 트래킹
							HashMap<String, String> properties = new HashMap<String, String>();
							properties.put("Name", "CPQMove");
							// Value carries the quest's exec number, as in every quest tracking
							// event on this screen.
							properties.put("Value", ""+quest.execNo);
							AnalyticsTracker tracker = new AnalyticsTracker(activity);
							tracker.track("NXPChargeCPQDetailFragment","NXP_OFFERWALL_CPQ",properties);
							try {		
								// Parse or startActivity failures, such as no app handling the
								// URI, are only printed, and the click has no other effect.
								Uri uri = Uri.parse(quest.launchURI);
								Intent intent = new Intent(Intent.ACTION_VIEW,uri);
								activity.startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}		
						} else if(appId != null && !appId.equals("")){
							if(installed == true) { //실행
								//실행 혹은 설치
								//퀘스트 수행 트래킹(CPQ가 실행인지 설치인지 구분해서..)
								HashMap<String, String> properties = new HashMap<String, String>();
								properties.put("Name", "CPQPlay");
								properties.put("Value", ""+quest.execNo);
								AnalyticsTracker tracker = new AnalyticsTracker(activity);
								tracker.track("NXPChargeCPQDetailFragment","NXP_OFFERWALL_CPQ",properties);
								try {
									Uri uri = Uri.parse(quest.launchURI);
									Intent intent;
									if(quest.launchURI.toLowerCase().startsWith("http")) {
										intent = new Intent(Intent.ACTION_VIEW,uri);
									}else{
										// For a non-http URI, the installed app's own launch
										// intent is used with the URI attached as data; a null
										// launch intent throws at setData and is swallowed by the
										// catch.
										intent = activity.getPackageManager().getLaunchIntentForPackage(appId);
										intent.setData(uri);
									}
									activity.startActivity(intent);
								} catch (Exception e) {
									e.printStackTrace();
								}

							} else { //설치
								//실행 혹은 설치
								//퀘스트 수행 트래킹(CPQ가 실행인지 설치인지 구분해서..)
								HashMap<String, String> properties = new HashMap<String, String>();
								properties.put("Name", "CPQInstall");
								properties.put("Value", ""+quest.execNo);
								AnalyticsTracker tracker = new AnalyticsTracker(activity);
								tracker.track("NXPChargeCPQDetailFragment","NXP_OFFERWALL_CPQ",properties);
								try {
									Uri uri = Uri.parse(quest.installURI);
									Intent intent = new Intent(Intent.ACTION_VIEW,uri);
									activity.startActivity(intent);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}else{
						//퀘스트 수행 트래킹
						HashMap<String, String> properties = new HashMap<String, String>();
						// Categories other than 109 log CPQMove and always open the landing URI,
						// whatever the install state.
						properties.put("Name", "CPQMove");
						properties.put("Value", ""+quest.execNo);
						AnalyticsTracker tracker = new AnalyticsTracker(activity);
						tracker.track("NXPChargeCPQDetailFragment","NXP_OFFERWALL_CPQ",properties);

						try {
							//혹시나 잘못된 URI가 넘어오는 경우에 대한 방어 로직
							Uri uri = Uri.parse(quest.landingURI);
							Intent intent = new Intent(Intent.ACTION_VIEW,uri);
							activity.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			backCompleteButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Both back buttons pop this fragment off the back stack.
					popBackStack(getFragmentManager());	
				}

			});
			backIngButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					popBackStack(getFragmentManager());
				}
			});
			// Run last because it uses the panel and text views looked up above.
			updateStatusViews();
		}	
	}
	
	/**
	 * Status 1 and unknown values hide both panels; status 2 shows in-progress while a URI is left
	 * to follow, otherwise complete; statuses 3 to 5 show complete with a status-specific string.
	 * With payType 2, the reward due date replaces that text.
	 */
	private void updateStatusViews(){
		switch (quest.status) {
		case 1:
			completeLayout.setVisibility(View.GONE);
			ingLayout.setVisibility(View.GONE);
			break;
		case 2:
			// E.g. category 109, status 2 and an empty launch URI give the complete panel; a
			// non-empty one gives in-progress.
			if(adCategory == 109){
				if(launchUri == null || launchUri.equals("")){
					//완료 화면
					completeLayout.setVisibility(View.VISIBLE);
					ingLayout.setVisibility(View.GONE);
					// In status 2 a text is set only for payType 2; otherwise the layout's own
					// text stays.
					if(quest.payType == 2){
						completeText.setText(quest.rewardDueDateDetail);
					}
				}else{
					//진행 화면
					completeLayout.setVisibility(View.GONE);
					ingLayout.setVisibility(View.VISIBLE);
					if(quest.payType == 2){
						ingText.setText(quest.rewardDueDateDetail);
					}
				}	
			}else{
				// Non-109 categories decide by the landing URI instead, since that is what their
				// join button opens.
				if(landingUri == null || landingUri.equals("")){
					//완료 화면
					completeLayout.setVisibility(View.VISIBLE);
					ingLayout.setVisibility(View.GONE);
					if(quest.payType == 2){
						completeText.setText(quest.rewardDueDateDetail);
					}
				}else{
					//진행 화면
					completeLayout.setVisibility(View.GONE);
					ingLayout.setVisibility(View.VISIBLE);
					if(quest.payType == 2){
						ingText.setText(quest.rewardDueDateDetail);
					}
				}
			}
			break;
		case 3: //완료
			completeLayout.setVisibility(View.VISIBLE);
			ingLayout.setVisibility(View.GONE);
			if(quest.payType == 2){
				completeText.setText(quest.rewardDueDateDetail);
			}else{
				completeText.setText(R.string.playlock_cqp_status_3);
			}
			break;
		case 4:
			completeLayout.setVisibility(View.VISIBLE);
			ingLayout.setVisibility(View.GONE);
			if(quest.payType == 2){
				completeText.setText(quest.rewardDueDateDetail);
			}else{
				completeText.setText(R.string.playlock_cqp_status_4);
			}
			break;
		case 5:
			completeLayout.setVisibility(View.VISIBLE);
			ingLayout.setVisibility(View.GONE);
			if(quest.payType == 2){
				completeText.setText(quest.rewardDueDateDetail);
			}else{
				completeText.setText(R.string.playlock_cqp_status_5);
			}
			break;
		default:
			completeLayout.setVisibility(View.GONE);
			ingLayout.setVisibility(View.GONE);
			break;
		}
	}

	private void loadQuestDetail(){
		NXPAPI api = new NXPAPI(activity,loader);
		api.getCPQDetailInfoPlayLock(execNo, new NXPAPI.NXPAPIListener() {
			@Override
			public void onError(int errorCode, String errorMessage, int subCode,NXPAPIResultSet resultSet, Exception exception) {
				handleError(errorCode, errorMessage, resultSet, true);			
			}

			@Override
			public void onComplete(NXPAPIResultSet result) {
				// A null result is ignored, leaving the body unbound.
				if(result != null){
					if(result.returnValue==39000){ //해당 상품을 찾을 수 없습니다,메세지 다이얼로그 출력후, 이전화면으로
						// Errors while building or showing the dialog are only printed.
						try {
							// Declared final so the listener can dismiss this same dialog; it is
							// not cancelable, so only confirm closes it, and that also leaves the
							// screen.
							final MessageDialog dialog = new MessageDialog(activity);
							dialog.setMessage(R.string.landing_cpx_product_not_found);
							dialog.setCancelable(false);
							dialog.setPositiveButton(R.string.confirm_btn,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialogInterface,
															int i) {
											dialog.dismiss();
											popBackStack(getFragmentManager());
										}
									});
							dialog.show();
						}catch(Exception ex){ ex.printStackTrace();}
					}else {
						// The quest keeps the requested execNo; the 0 and the two empty strings
						// fill positions that are not taken from the response.
						quest = new NXPQuestInfo(execNo, result.questTitle, result.message, result.cpqStatus, result.rewardType, result.rewardValue, result.resourceID,result.installURI,result.launchURI,result.landingURI,0,result.payType,"","",result.rewardDueDateDetail);
						// Server values replace the argument values with the same trimming, so the
						// click and status logic follow the server.
						title = result.title;
						title = (title == null) ? null : title.trim();
						appId = result.appID;
						appId = (appId == null) ? null : appId.trim();
						adCategory = result.adCategory;
						launchUri = result.launchURI;
						launchUri = (launchUri == null) ? null : launchUri.trim();
						landingUri = result.landingURI;
						landingUri = (landingUri == null) ? null : landingUri.trim();
						headerView.setText(title);
						HashMap<String, String> properties = new HashMap<String, String>();
						properties.put("Name", "CPQDepth2");
						if (quest != null)
							properties.put("Value", "" + quest.execNo);
						else
							properties.put("Value", "");
						AnalyticsTracker tracker = new AnalyticsTracker(activity);
						// This call uses the two-argument form, without the event name the click
						// events pass.
						tracker.track("NXPChargeCPQDetailFragment", properties);
						// Binding comes after every field above is refreshed, since bindQuestViews
						// and updateStatusViews read them.
						bindQuestViews(rootView);
					}
				}	
			}
		});
	}
}
