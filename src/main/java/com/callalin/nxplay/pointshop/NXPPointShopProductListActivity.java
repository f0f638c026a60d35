/*
 * Hosts the point-shop product list as a three-page tab pager and a button that opens the prime
 * shop. onCreate builds the pager, starts one product-list request and one prime-info request, and
 * logs a view. When the list arrives, setResultList hands it to the pager adapter and moves to the
 * page that matches mMainCategory. mMainCategory is the state shared by the tab listener, the
 * saved instance state and that page selection. Pull-to-refresh in a page fragment calls
 * getProductList(true); refresh errors stop every fragment's swipe spinner.
 */
package com.callalin.nxplay.pointshop;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.callalin.nxplay.NXPFragmentActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.a2s.PlayLog;
import com.callalin.nxplay.custom.LoadingDialog;
import com.callalin.nxplay.entity.NXPNXAccountEntity;
import com.callalin.nxplay.entity.NXPPrimeInitResult;
import com.callalin.nxplay.entity.NXPShopProductListInfoResultList;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.network.NXRetrofitAPI;
import com.callalin.nxplay.prime.NXPPrimeInfoManager;
import com.callalin.nxplay.prime.NXPPrimeShopProductListActivity;
import com.callalin.nxplay.util.NXPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NXPPointShopProductListActivity extends NXPFragmentActivity {
	private NXPPointShopCategoryPagerAdapter mCategoryPagerAdapter;
	private NXPPointShopCategoryPagerSlidingTabStrip mCategoryTab;
	private ViewPager mCategoryPager;
	/**
	 * Category entries in page order; the adapter and the tab strip read the same list, so page
	 * index i shows entry i.
	 */
	private ArrayList mCategoryInfoArray;
	private FragmentManager mFragmentManager;

	public ImageView mLoaderImage;
	public View mLyProgressView;
	public AnimationDrawable mAnimationDrawable;
	private LoadingDialog mLoadingDialog;

	/**
	 * Category code, not a page index: 0 is page 0, 2 is page 1 and 1 is page 2, following the
	 * order of mCategoryInfoArray.
	 */
	private int	mMainCategory = 0;
	private int mProductNo;
	private ArrayList mProductList = null;
	
	private View mPrimeShop;
	/* ############### Life Cycle ############### */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_pointshop_productlist_layout);
		// On recreation the saved category is used and the intent is not read again, so the
		// product-info redirect in checkIntentParam runs only on first launch.
		if(savedInstanceState != null){
			mMainCategory = savedInstanceState.getInt("maincategory");
		}else{
			checkIntentParam();
		}
		
		mFragmentManager = getSupportFragmentManager();

		mLyProgressView = findViewById(R.id.lyProgressView);
		mLoaderImage = (ImageView) findViewById(R.id.loadAnimation);
		mAnimationDrawable = (AnimationDrawable) mLoaderImage.getBackground();

		mCategoryInfoArray = new ArrayList();
		mCategoryInfoArray.add(new NXPPointShopCategoryInfo(0, getResources().getString(R.string.pointshop_maincategory_total)));
		mCategoryInfoArray.add(new NXPPointShopCategoryInfo(2, getResources().getString(R.string.pointshop_maincategory_box)));
		mCategoryInfoArray.add(new NXPPointShopCategoryInfo(1, getResources().getString(R.string.pointshop_maincategory_coupon)));

		mCategoryPager = (ViewPager) findViewById(R.id.category_pager);
		mCategoryPagerAdapter = new NXPPointShopCategoryPagerAdapter(mFragmentManager, mCategoryInfoArray);
		// A limit of 2 keeps all three category pages alive, so a refresh reaches every fragment.
		mCategoryPager.setOffscreenPageLimit(2);
		mCategoryPager.setAdapter(mCategoryPagerAdapter);

		mCategoryTab = (NXPPointShopCategoryPagerSlidingTabStrip) findViewById(R.id.category_tabs);
		mCategoryTab.setA2SData("NXPPointShopProductListFragment", "NXP_SHOP_LIST", mCategoryInfoArray);
		mCategoryTab.setViewPager(mCategoryPager);
		
		mLoadingDialog = LoadingDialog.getDialog(this, false, 1);
		
		mPrimeShop = findViewById(R.id.primeShop);
		mPrimeShop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new PlayLog(NXPPointShopProductListActivity.this).SendA2SClickLog("ShopList", "ShopList_PrimeShop", null);
				// The tag holds the NXPPrimeInitResult stored by requestShowBtnPrimeShop.
				sendRequestPrimeShop((NXPPrimeInitResult) view.getTag());
			}
		});

		mCategoryTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Maps the page index back to a category code, for example position 1 gives code
				// 2, so onSaveInstanceState and setResultList keep the chosen tab.
				if(position == 1){
					mMainCategory = 2;
				}else if(position == 2){
					mMainCategory = 1;
				}else{
					mMainCategory = 0;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageScrollStateChanged(int state) {}
		});

		getProductList(false);
		requestShowBtnPrimeShop();
		new PlayLog(this).SendA2SViewLog("ShopList",null);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("maincategory", mMainCategory);
		
		super.onSaveInstanceState(outState);
	}
	public void showProgress() {
		// Runs only while the overlay is hidden, so repeated calls do not restart the animation.
		if( this.mLyProgressView != null && mLyProgressView.getVisibility() == View.GONE) {
			mLyProgressView.setVisibility(View.VISIBLE);
			// Starting the animation is posted to the image view's queue so it runs after the view
			// is processed rather than inside this call.
			mLoaderImage.post(new Runnable() {
				@Override
				public void run() {
					mAnimationDrawable.start();
				}
			});
		}
	}

	public void hideProgress() {
		// Hiding goes through mProgressHandler, so network callbacks can call this and the view
		// work runs on the handler's thread.
		mProgressHandler.sendEmptyMessage(0);
	}
	private void checkIntentParam(){
		Intent intent	= getIntent();
		if( null != intent ) {
			if( intent.hasExtra("maincategory") ) {
				mMainCategory = intent.getIntExtra("maincategory", 0);
			}
			if( intent.hasExtra("productno") ) {
				mProductNo = intent.getIntExtra("productno", 0);
			}
			
			// Codes 16 and 13 fall back to the total page, code 0.
			if( mMainCategory == 16 || mMainCategory == 13){
				mMainCategory = 0;
			}
			// With a product number, the product-info screen opens on top at once, carrying the
			// same category; this list still loads underneath.
			if( mProductNo > 0 ){

				Intent intentPointShopInfoListActivity = new Intent(this, NXPPointShopProductInfoActivity.class);
				intentPointShopInfoListActivity.putExtra("maincategory", mMainCategory);
				intentPointShopInfoListActivity.putExtra("productno", mProductNo);
				intentPointShopInfoListActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentPointShopInfoListActivity);

			}
		}
	}
	/**
	 * isRefresh is true for pull-to-refresh, where the fragment's own spinner shows, so the
	 * full-screen progress is skipped.
	 */
	protected void getProductList(boolean isRefresh) {
		if( !isRefresh ) showProgress();

		final HashMap< String, Object > postParamMap = new HashMap< String, Object >();
		// One request with page 1 and a page size of 1000 fetches the whole list at once; there is
		// no paging.
		postParamMap.put( "pageNo", 1 );
		postParamMap.put( "pageSize", 1000 );

		NXRetrofitAPI< NXPShopProductListInfoResultList > retrofitAPI	= new NXRetrofitAPI<NXPShopProductListInfoResultList>( this, NXPShopProductListInfoResultList.class, NXRetrofitAPI.CRYPTTYPE.UDID );

		retrofitAPI.request( "/playlock/productalllist.nx", postParamMap, new NXRetrofitAPI.NXAPIListener< NXPShopProductListInfoResultList >() {

			@Override
			public void onError(int errorCode, String errorMessage, NXPShopProductListInfoResultList detailObj, Exception e) {
				hideProgress();

				// A refresh error must stop the swipe spinner in every fragment the manager holds;
				// any exception in that loop is only printed and the alert still shows.
				if(isRefresh) {
					try {
						List<Fragment> fragmentList = mFragmentManager.getFragments();
						if( fragmentList != null && fragmentList.size() > 0 ) {
							for( Fragment fragment : fragmentList ) {
								((NXPPointShopProductListFragment)fragment).hideSwipeRefresh();;
							}
						}
					} catch(Exception exception) {
						exception.printStackTrace();
					}
					showErrorAlertMessage(errorCode, errorMessage, null, false, false);
				} else
					showErrorAlertMessage(errorCode, errorMessage, null, true, false);
			}

			@Override
			public void onComplete(NXPShopProductListInfoResultList retValue) {
				// The full list goes to the adapter, which passes it to each category fragment;
				// progress is hidden after the pages are filled.
				mProductList	= (ArrayList) retValue.getProductList();
				setResultList();
				hideProgress();
			}
		} );
	}
	private void setResultList(){
		try{
			mCategoryPagerAdapter.refreshFragment(mProductList);
			mCategoryPagerAdapter.notifyDataSetChanged();
			// Reverses the mapping in onPageSelected: code 2 goes to page 1, code 1 to page 2,
			// anything else to page 0.
			if( mMainCategory == 2){
				mCategoryPager.setCurrentItem(1);
			}else if (mMainCategory == 1){
				mCategoryPager.setCurrentItem(2);
			}else{
				mCategoryPager.setCurrentItem(0);
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Stops the animation and hides the overlay only when both the overlay and the drawable exist.
	 */
	private Handler mProgressHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if( mLyProgressView != null ) {
				if( mAnimationDrawable != null ) {
					mAnimationDrawable.stop();
					mLyProgressView.setVisibility(View.GONE);
				}
			}
		}
	};

	public void OnClosePressed(View v) {
		// The close button and the back key both finish with RESULT_OK.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		super.onBackPressed();
	}
	private void requestShowBtnPrimeShop() {
		NXPPrimeInfoManager.getInstance().getPrimeInfo(this,null,true, new NXRetrofitAPI.NXAPIListener<NXPPrimeInitResult>() {
			@Override
			public void onComplete(NXPPrimeInitResult result) {
				// Shows the button only when the prime shop is available, and keeps the result on
				// the view for the click handler; on error the button is left as it is.
				mPrimeShop.setVisibility(result.mIsPrimeShopAvailable ? View.VISIBLE : View.GONE);
				mPrimeShop.setTag(result);
			}

			@Override
			public void onError(int code, String msg, NXPPrimeInitResult detailObj, Exception e) {

			}
		});
	}
	private void sendRequestPrimeShop(final NXPPrimeInitResult resultSet) {
		NXPPrimeInfoManager.getInstance().getATLInfo(this, mLoadingDialog, new NXRetrofitAPI.NXAPIListener<NXPNXAccountEntity>() {
			@Override
			public void onComplete(NXPNXAccountEntity atlData) {
				int atlVer = atlData.nexonComATLVersion;
				// The prime shop opens only for versions 2 or 0, after migrateToAtl2; for other
				// versions nothing happens.
				if (atlVer == 2 || atlVer == 0) {
					NXPUtil.migrateToAtl2(NXPPointShopProductListActivity.this);
					Intent intentPrimeShopActivity = new Intent(NXPPointShopProductListActivity.this, NXPPrimeShopProductListActivity.class);
					intentPrimeShopActivity.putExtra("key_extra_prime_init_data", resultSet);
					intentPrimeShopActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentPrimeShopActivity);
				}

			}

			@Override
			public void onError(int errorCode, String errorMessage, NXPNXAccountEntity detailObj, Exception e) {
				showErrorAlertMessage(errorCode, errorMessage, "", false, false);
			}
		});
	}
}
