/*
 * Stacks a set of card views, a centred handle view and a banner container inside one custom
 * ViewGroup, and places every child by hand from a single vertical offset instead of using layout
 * params. Touch moves go through onDrag, which changes offset; each refresh triggers onLayout,
 * which asks each CardItem for its slot at that offset and then places the handle and banner
 * relative to the cards. The collapse, extend, fold, open and entry animations either drive the
 * same offset per frame or lay the children out directly. A static animating flag keeps a second
 * dock animation from starting while one runs. DockState decides how touches are handled, and
 * DockStyle decides which slot geometry and target dockOffset CardDockModel supplies.
 */
package com.callalin.nxplay.component.carddock;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.callalin.nxplay.R;
import com.callalin.nxplay.analytics.AnalyticsTracker;
import com.callalin.nxplay.component.AnimationInterpolators;
import com.callalin.nxplay.component.MeasureUtils;
import com.callalin.nxplay.component.carddock.data.BannerIdResolver;
import com.callalin.nxplay.component.carddock.data.BannerRepository;
import com.callalin.nxplay.component.carddock.listener.CardDockListeners;
import com.callalin.nxplay.component.carddock.model.BannerContainer;
import com.callalin.nxplay.component.carddock.model.BannerItem;
import com.callalin.nxplay.component.carddock.model.CardInfo;
import com.callalin.nxplay.component.carddock.model.CardItem;
import com.callalin.nxplay.component.carddock.model.CardRect;
import com.callalin.nxplay.pointshop.NXPPointShopMainFragment;

import java.util.HashMap;

public class CardDockViewLayout extends ViewGroup {
	
	/**
	 * OPEN and FOLD select the geometry passed to CardItem.getSlot and getFoldMetrics and the
	 * target offset returned by model.getDockOffset; setDockStyle switches between them.
	 */
	public enum DockStyle { OPEN, FOLD }
	
	/**
	 * In INIT, onTouchEvent only starts extendCards or collapseCards, and onLayout keeps the cards
	 * where those animations left them; the first of those animations to finish moves the state
	 * out of INIT.
	 */
	public enum DockState { INIT, EXTEND, COLLAPSE }

	private final int REF_WIDTH = 480;
	
	private final int REF_HEIGHT = 1024;
	
	/**
	 * Inflated with no parent and added as the first child, so card views sit at child indexes
	 * 1..cardCount and the banner is added after them.
	 */
	View handleView;
	
	private BannerRepository bannerRepository;
	
	BannerContainer bannerContainer;
	
	/**
	 * Parallel to model.menuList: index i holds the view of menu item i, and layout, hit tests and
	 * animations all walk the two together by index.
	 */
	private View[] cardViews;
	
	CardDockModel model;
	
	// Shared by all instances: only one dock animation runs at a time
	public static boolean animating = false;
	
	/**
	 * False until playInitAnimation ends; while it is false, every onLayout after the first does
	 * nothing, so the entry animation's per-frame positions are not overwritten by slot-based
	 * layout.
	 */
	boolean             initAnimationFlag = false;
	/**
	 * The first onLayout only captures sizes through measureAndLayout and returns; real placement
	 * starts on the following passes.
	 */
	private boolean             layoutDone = false;
	/**
	 * True on API 11 and above; otherwise the collapse and extend paths jump to their end state
	 * through handler posts, and fold and open lay out their end positions at once.
	 */
	private final boolean       animationsEnabled;
	
    private int layoutHeight = 0;
    private int layoutWidth = 0;
    private float touchStartX;
    private float touchStartY;
    private int cardHeight = 0;
    private int cardCount = 0;
    private int layoutRight = 0;
    private int handleTop = 0;
    private int handleLeft = 0;
    private int handleWidth = 0;
    private int handleHeight = 0;
    private Context context;

    private CardItem selectedCard;
    private CardItem bannerCard;

    /**
     * Display height in pixels, read once; onDrag uses it to choose the damping factor when the
     * dock is pulled past its extended offset.
     */
    private final int screenHeight;
    
	private final int touchSlop;
	/**
	 * Extra slack snapToNearest adds to the extended-position threshold before deciding which way
	 * to snap.
	 */
	private final int snapMargin;
	final int edgeMargin;
	private final int headerHeight;
    
	/**
	 * Offset at which the dock counts as fully extended in the current style; recomputed whenever
	 * the style or selected card changes.
	 */
	float dockOffset = 0;
	/**
	 * In animateToCollapse this holds the starting offset; in animateToExtend it holds the signed
	 * distance still to travel.
	 */
	private float dragStartOffset;
	private float foldStartOffset;

	DockStyle dockStyle = DockStyle.OPEN;
	DockState dockState = DockState.INIT;
	
	boolean pressedOnCard;
	/**
	 * Set only when ACTION_DOWN lands on a hit target; ACTION_MOVE calls onDrag only while it is
	 * set, so a drag must begin on the dock to move it.
	 */
	private boolean longPressStarted = false;
	
	boolean                     vibrateEnabled = true;
	Vibrator                    vibrator;
	final Handler				handler = new Handler();
	/**
	 * Posted 500 ms after a down on a hit target and removed on up, cancel or movement past touch
	 * slop. Clearing pressedOnCard first makes the later ACTION_UP go to snapToNearest instead of
	 * dispatching a click.
	 */
	Runnable                    longPressRunnable = new Runnable() {         
	    @Override
	    public void run() {
	    	pressedOnCard = false;
	    	if (longClickListener != null) {
	    		if (vibrateEnabled) {
	    			// A 50 ms pulse; vibrator comes from the system service lookup in the
	    			// constructor.
	    			vibrator.vibrate(50);
	    		}
	    		longClickListener.onLongClick();
	    	}
	    }
	};

	/**
	 * Zero means no sample yet, so the first onDrag of a gesture produces zero velocity instead of
	 * a jump from y 0.
	 */
	private float  lastDragY = 0;
	private float  dragY     = 0;
	/**
	 * Current scroll amount of the dock: 0 is collapsed and dockOffset is extended, and
	 * layoutCards turns it into each card's bounds through getSlot.
	 */
	float  offset   = 0;
	/**
	 * Change in Y between the last two move samples; positive when the finger moves up, which
	 * raises offset.
	 */
	private float  velocity  = 0;
	
	CardDockListeners.DockStateListener    stateListener;
	private CardDockListeners.CardClickListener   clickListener;
	CardDockListeners.CardLongClickListener   longClickListener;
	
	/**
	 * Per-card travel for foldCards and openCards, rebuilt on each call; hidden cards get 0 for
	 * both distance and base.
	 */
	private int[] slideDistances;
	private int[] slideBases;
	private int currentY;

	/**
	 * Sized once from the constructor's model and reused by playInitAnimation, collapseCards and
	 * extendCards.
	 */
	final int[]                         animDistances;
	final CardRect[]                    animBounds;

	public CardDockViewLayout(Context context) { this(context, null); }
	
	public CardDockViewLayout(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	
		// A ViewGroup skips its own drawing by default; this turns drawing back on.
		super.setWillNotDraw(false);
		
    	this.context = context;
    	this.bannerRepository = BannerRepository.getInstance(this.context);
    	this.model = new CardDockModel(this.context);
    	this.selectedCard = this.model.selectedMenu;
    	this.bannerCard = this.model.bannerMenu;
    	this.animationsEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    	// Casts the context to Activity, so this view must be created with an Activity context or
    	// the constructor throws ClassCastException.
    	this.screenHeight = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
    	this.vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		this.snapMargin = getResources().getDimensionPixelSize(R.dimen.px_10);
		this.edgeMargin = getResources().getDimensionPixelSize(R.dimen.px_10);
		this.headerHeight = getResources().getDimensionPixelSize(R.dimen.main_header_height);

		// Built from the model's banner type; its view is added as the last child in
		// onFinishInflate.
		this.bannerContainer = new BannerContainer(context, this.model.getBannerType());
    	
    	this.animDistances = new int [this.model.getMenuCount()];
    	this.animBounds = new CardRect[this.model.getMenuCount()];
		
		// Inflated with a null root, so the handle has no layout params from a parent; its size
		// comes from the two dimensions below and is applied in layoutHandle.
		this.handleView = LayoutInflater.from(context).inflate(R.layout.carditem_layout_up, null);
    	this.handleWidth = getResources().getDimensionPixelSize(R.dimen.px_128);
    	this.handleHeight = getResources().getDimensionPixelSize(R.dimen.px_34);
    }
	
	@Override
	protected void onFinishInflate() {
		// Child order fixes drawing order: later children draw on top, so the banner covers the
		// cards and the cards cover the handle.
		super.addView(this.handleView);

		this.cardCount = this.model.getMenuCount();
		this.cardViews = new View[this.cardCount];
		
		for (int i = 0; i < cardCount; i++) {
	    	CardItem item = this.model.menuList.get(i);
			this.cardViews[i] = item.viewHolder.view;
    		this.cardViews[i].setTag(item.viewHolder);
			// Index i + 1 keeps each card after the handle at index 0 and in menuList order.
			super.addView(this.cardViews[i], i + 1);
		}
		
		super.addView(this.bannerContainer.view);
		super.onFinishInflate();
	}
	
	public void setBannerView(BannerItem bannerItem) {
		this.bannerContainer.setBanner(bannerItem);
	}
	
	public void setBannerView(String bannercode) {
		// Whatever the repository returns, including null for an unknown code, is passed straight
		// to the container.
		BannerItem item = this.bannerRepository.getBanner(bannercode);
		this.bannerContainer.setBanner(item);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (!this.layoutDone) {
			this.layoutDone = true;
			this.layoutRight = right;
			this.measureAndLayout();
			return;
		}
		if (this.initAnimationFlag) {
			// The handle and banner are placed relative to the laid-out cards, so layoutCards must
			// run before layoutHandle and layoutBanner.
			if(this.dockState != DockState.INIT) {
				this.layoutCards();
				this.layoutHandle();
				this.layoutBanner();
			}
			// In INIT the cards keep the bounds set by the entry, collapse or extend animation;
			// re-applying their own edges stops a layout pass from resetting them.
			if (this.dockState == DockState.INIT) {
				for (int i = 0; i < this.cardCount; i++) {
					if(this.cardViews[i] != null){
						this.cardViews[i].layout(
							this.cardViews[i].getLeft(),
							this.cardViews[i].getTop(),
							this.cardViews[i].getRight(),
							this.cardViews[i].getBottom()
						);
					}
				}
			}
		}
	}
	
	public void refresh() {
		// Only requests a pass; positions change when onLayout runs later.
		super.requestLayout();
	}
	
	public void relayout() {
		// Applies card and banner positions at once, then requests a pass so onLayout places the
		// handle too.
		layoutCards();
		layoutBanner();
		super.requestLayout();
	}
	
	private void measureAndLayout() {
		// Each card is as tall as the whole dock, so a card's top alone decides how much of it
		// shows.
		layoutHeight = cardHeight = getMeasuredHeight();
        layoutWidth = getMeasuredWidth();
        
        // Must run before getDockOffset, which depends on the sizes stored here.
        model.setLayoutSize(layoutHeight, cardHeight);
        
        // 핸들은 중앙 배치
        handleLeft = layoutWidth / 2 - handleWidth / 2;
        
        dockOffset = model.getDockOffset(dockStyle);
        
        // Starts the banner directly below the visible area; playInitAnimation later slides it up.
        bannerContainer.view.layout(
    		0, layoutHeight,
    		layoutRight, layoutHeight + bannerContainer.height
		);
	}
	
	final void layoutCards() {
		for (int i = 0; i < cardCount; i++) {
			CardItem item = model.menuList.get(i);
			
			// Hidden cards get an empty rect and GONE, which also keeps hitTest and hitTestCard
			// from matching them.
			if(item.hidden) {
				cardViews[i].setVisibility(View.GONE);
				cardViews[i].layout(0, 0, 0, 0);
			}
			else {
				CardItem.CardItemSlot slot = item.getSlot(this.offset, this.dockStyle);
				cardViews[i].layout(0, slot.top, layoutRight, slot.bottom);
				cardViews[i].setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void layoutHandle() {
		// The handle sits just above the selected card and slides onto it by a tenth of how far
		// the card has risen. Example: layoutHeight 1000, collapseHeight 200, card top 600,
		// handleHeight 34 gives (1000 - 200 - 600) * 0.1 + (600 - 34) = 20 + 566 = 586.
		handleTop = (int)((layoutHeight - selectedCard.collapseHeight - cardViews[selectedCard.index].getTop()) * 0.1f) + (cardViews[selectedCard.index].getTop() - handleHeight);
		handleView.layout(handleLeft, handleTop, handleLeft + handleWidth, handleTop + handleHeight);
		if(dockStyle != DockStyle.OPEN){
			// In FOLD the handle is moved down two handle heights and laid out again at the new
			// top.
			handleTop += handleHeight * 2;
			handleView.layout(handleLeft, handleTop, handleLeft + handleWidth, handleTop + handleHeight);
		}
	}

	/**
	 * In OPEN, offsetY stays 0 and the banner's bottom meets the dock's bottom edge; in FOLD it
	 * can only move further down.
	 */
	final void layoutBanner() {
		int offsetY = 0;
		if (dockStyle != DockStyle.OPEN) {
	    	CardItem.FoldMetrics metrics = bannerCard.getFoldMetrics(this.offset, this.dockStyle);
	    	// Example: min(startTop, endTop) = 100 and foldOffset = 150 give -50, so the banner's
	    	// bottom sits 50 px below the dock's bottom; any value of 0 or more is clamped to 0.
	    	offsetY = Math.min(metrics.startTop, metrics.endTop) - bannerContainer.foldOffset;
	    	if (offsetY >= 0) {
	    		offsetY = 0;
	    	}
		}
    	
		bannerContainer.view.layout(
			0, layoutHeight - bannerContainer.height - offsetY,
			layoutRight, layoutHeight - offsetY
		);
	}
    
	@Override
	protected void onDetachedFromWindow() {
	    // All children are removed here; within this class only reloadCards adds them again.
	    super.removeAllViews();
	    super.onDetachedFromWindow();
	}
	
	public int getCollapseViewHeight() {
		// Truncates the card's float height to whole pixels.
		return (int)selectedCard.collapseHeight;
	}
	
	public int getMinimumViewHeight() {
		return (int)selectedCard.minimumHeight;
	}
	
	public void setViewStateListener(CardDockListeners.DockStateListener listener) {
		this.stateListener = listener;
	}
	
	public void setViewClickListener(CardDockListeners.CardClickListener listener) {
		this.clickListener = listener;
	}
	
	public void setViewLongClickListener(CardDockListeners.CardLongClickListener listener) {
		this.longClickListener = listener;
	}
	
	public boolean getIsAnimate() {
		return animating;
	}
	
	public void showHandle() {
		if(this.handleView != null) {
			if(this.handleView.getVisibility() != View.VISIBLE) {
				this.handleView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public DockStyle getDockStyle(){
		return dockStyle;
	}
	
	public DockState getDockState() {
		return dockState;
	}
	
	public void setDockState(DockState dockstate) {
		dockState = dockstate;
	}
	
	public void setDockStyle(DockStyle dockstyle, final boolean animate) {
		// Setting the same style again does nothing. The field changes before any animation runs,
		// so dockOffset below is already computed for the new style.
		if (dockStyle != dockstyle) {
			if(dockstyle == DockStyle.OPEN){
				dockStyle = DockStyle.OPEN;
				this.setDockMainStyle(animate);
			} else {
				dockStyle = DockStyle.FOLD;
				this.setDockSubStyle(animate);
			}
			this.dockOffset = this.model.getDockOffset(this.dockStyle);
		}
	}
	
	private void setDockSubStyle(final boolean animate) {
		// 접힌 상태가 아닐경우 접힌 상태로 전환
		if (this.dockState != DockState.COLLAPSE) {
			this.animateToCollapse(300, new CardDockListeners.DockAnimationCallback() {
				@Override public void onStart() {}
				@Override
				public void onEnd() {
					// animateToCollapse clears animating before calling onEnd, so foldCards' own
					// animating guard lets it through.
					foldCards(animate);
				}
			});
		}
		else {
			// 접힌 상태에서는 바로 서브 타일 모드로 전환 한다.
			this.foldCards(animate);
		}
	}
	
	private void setDockMainStyle(final boolean animate) {
		// 접힌 상태가 아닐경우 접힌 상태로 전환
		if (this.dockState != DockState.COLLAPSE) {
			this.animateToCollapse(300, new CardDockListeners.DockAnimationCallback() {
				@Override public void onStart() {}
				@Override
				public void onEnd() {
					openCards(animate);
				}
			});
		}
		else {
			// 접힌 상태에서는 바로 오픈 상태로 전환 한다.
			this.openCards(animate);
		}
	}
	
	private void foldCards(final boolean animate) {
		if (animating) {
			return;
		}
		
		animating = true;
		
		// Without animation the cards are hidden while they are moved, then shown again at the end
		// of the else branch.
		if (!animate || !this.animationsEnabled) {
			for (int i = 0; i < cardCount; i++) {
				cardViews[i].setVisibility(View.GONE);
			}
		}
		
		this.currentY = 0;
		this.slideDistances = new int[cardCount];
		this.slideBases = new int[cardCount];
		
		for (int i = 0; i < cardCount; i++) {
			CardItem item = this.model.menuList.get(i);
			
			if(item.hidden) {
				this.slideDistances[i] = 0;
				this.slideBases[i] = 0;
			}
			else {
				// Each card slides down from its collapsed top to its minimum top. Example:
				// layoutHeight 1000, collapseHeight 200, minimumHeight 80 gives base 800 and
				// distance 120, so the card ends at 880.
				this.slideDistances[i] = (int)(item.collapseHeight - item.minimumHeight);
				this.slideBases[i] = (int)(this.layoutHeight - item.collapseHeight); 
			}
		}
		
		if (animate && this.animationsEnabled) {
			Animation animation = new Animation() {
				@Override
				protected void applyTransformation(float interpolatedTime, Transformation transformation) {
					for (int i = 0; i < cardCount; i++) {
						// Linear in the interpolated time, so t = 0.5 in the example above puts
						// the top at 800 + 60 = 860.
						currentY = slideBases[i] + Math.round(slideDistances[i] * interpolatedTime);
						cardViews[i].layout(0, currentY, layoutRight, currentY + cardHeight);
					}
					handleView.setVisibility(View.GONE);
				}
			};
			
			animation.setAnimationListener(new AnimationAdapter() {
				@Override
				public void onAnimationStart(Animation animation) {
				    animating = true;
					// The banner is disabled for the length of the animation and enabled again in
					// onAnimationEnd.
					bannerContainer.setBannerEnabled(false);
				}
				@Override
				public void onAnimationEnd(Animation animation) {
				    animating = false;
					dockStyle = DockStyle.FOLD;
					handleView.setVisibility(View.GONE);
					bannerContainer.setBannerEnabled(true);
					dockOffset = model.getDockOffset(dockStyle);
				    refresh();
				}
			});
			
			animation.setInterpolator(AnimationInterpolators.STANDARD);
			animation.setDuration(300);
			this.startAnimation(animation);
		}
		else {
			for (int i = 0; i < cardCount; i++) {
				currentY = slideBases[i] + slideDistances[i];
				cardViews[i].layout(0, currentY, layoutRight, currentY + cardHeight);
			}
			handleView.setVisibility(View.GONE);

			// With offset at its current value, computeFoldY gives the banner's FOLD resting top.
			int offsetY = computeFoldY(DockStyle.FOLD);
			bannerContainer.view.layout(0, offsetY, layoutRight, offsetY + bannerContainer.height);
			
			dockStyle = DockStyle.FOLD;
			animating = false;
			for (int i = 0; i < cardCount; i++) {
				cardViews[i].setVisibility(View.VISIBLE);
			}
			dockOffset = model.getDockOffset(dockStyle);
			refresh();
		}
	}
	
	private void openCards(final boolean animate) {
		if (animating) {
			return;
		} else {
			animating = true;
		}
		
		currentY = 0;
		slideDistances = new int[cardCount];
		slideBases = new int[cardCount];
		for (int i = 0; i < cardCount; i++) {
			CardItem item = this.model.menuList.get(i);
			
			if(item.hidden) {
				this.slideDistances[i] = 0;
				this.slideBases[i] = 0;
			}
			else {
				// The reverse of foldCards: base at the minimum top and movement upward. With the
				// numbers from foldCards, the card goes from 880 back to 800.
				this.slideDistances[i] = (int)(item.collapseHeight - item.minimumHeight);
				this.slideBases[i] = (int)(this.layoutHeight - item.minimumHeight); 
			}
		}
		
		if (animate && this.animationsEnabled) {
			// Worked out once from the offset at the start; each frame then moves the banner up by
			// offsetHeight times progress from this top.
			final int offsetY = computeFoldY(DockStyle.OPEN);

			Animation animation = new Animation() {
				@Override
				protected void applyTransformation(float interpolatedTime, Transformation transformation) {
					for (int i = 0; i < cardCount; i++) {
						currentY = slideBases[i] - Math.round(slideDistances[i] * interpolatedTime);
						cardViews[i].layout(0, currentY, layoutRight, currentY + cardHeight);
					}
					// The handle follows the selected card's current top each frame instead of
					// using layoutHandle's formula.
					int handleY = cardViews[selectedCard.index].getTop() - handleHeight;
					handleView.setVisibility(View.VISIBLE);
					handleView.layout(handleLeft, handleY, handleLeft + handleWidth, handleY + handleHeight);
					
					int Y = Math.round(offsetY - (bannerContainer.offsetHeight * interpolatedTime));
					bannerContainer.view.layout(0, Y, layoutRight, Y + bannerContainer.height);
				}
			};

			animation.setAnimationListener(new AnimationAdapter() {
				@Override public void onAnimationStart(Animation animation) { animating = true; }
				@Override
				public void onAnimationEnd(Animation animation) {
				    animating = false;
				    dockStyle = DockStyle.OPEN;
					handleView.setVisibility(View.VISIBLE);
				    dockOffset = model.getDockOffset(dockStyle);
				    refresh();
				}
			});
			animation.setInterpolator(AnimationInterpolators.STANDARD);
			animation.setDuration(300);
			this.startAnimation(animation);
		}else {
			for (int i = 0; i < cardCount; i++) {
				currentY = slideBases[i] - slideDistances[i];
				cardViews[i].setVisibility(View.GONE);
				cardViews[i].layout(0, currentY, layoutRight, currentY + cardHeight);
			}
			int handleY = cardViews[selectedCard.index].getTop() - handleHeight;
			handleView.setVisibility(View.VISIBLE);
			handleView.layout(handleLeft, handleY, handleLeft + handleWidth, handleY + handleHeight);

			int offsetY = computeFoldY(DockStyle.OPEN);
			bannerContainer.view.layout(0, offsetY, layoutRight, offsetY + bannerContainer.height);
			
			dockStyle = DockStyle.OPEN;
			animating = false;
		    dockOffset = model.getDockOffset(dockStyle);
			refresh();
		}
	}
	
	public boolean getEnableDockCollapse() {
		// Because && binds tighter than ||, this is true when the dock is not collapsed, or when
		// it is collapsed and offset is still above zero.
		return dockState != DockState.COLLAPSE || dockState != DockState.EXTEND && offset > 0.0f;
	}
	
	public void collapseDock() {
		if (dockState != DockState.COLLAPSE || dockState != DockState.EXTEND && offset > 0.0f) {
			animateToCollapse(500, null);
		}
	}
	
	public void collapseWithDuration(int duration) {
		// Does nothing when already collapsed; any other state, INIT included, animates to
		// collapse.
		if (this.dockState != DockState.COLLAPSE) this.animateToCollapse(duration, null);
	}

	public void collapseWithCallback(int duration, final CardDockListeners.DockAnimationCallback callback) {
		// When already collapsed, onStart fires at once and onEnd after the same duration, so
		// callers see the same timing either way.
		if (this.dockState != DockState.COLLAPSE) this.animateToCollapse(duration, callback);
		else if (callback != null) { 
			callback.onStart(); 
			// A new Handler binds to the calling thread's Looper, so this must be called from a
			// thread that has one, such as the main thread.
			new Handler().postDelayed(new Runnable() { 
				@Override public void run() {callback.onEnd();} 
			}, duration); 
		}
	}
	
	public void extendDock() {
		if (dockState != DockState.EXTEND) {
			animateToExtend(500, null);
		}
	}
	
	/**
	 * key must be non-null: isSelectedCard returns false for null, so a null key always reaches
	 * key.equalsIgnoreCase below and throws NullPointerException.
	 */
	public void setSelectCard(final String key) {
		BannerItem bannerItem = null;
		if(!TextUtils.isEmpty(key)) {
			bannerItem = this.bannerRepository.getBanner(key);
		}
		if (this.isSelectedCard(key) == false) {
			// The fragment TAG key only changes the banner; the selected menu, cached cards and
			// dockOffset stay as they were.
			if (key.equalsIgnoreCase(NXPPointShopMainFragment.TAG)) {
				if ((TextUtils.isEmpty(key) == false) && (bannerItem != null)) {
					this.setBannerView(bannerItem);
				}
			}
			else {				
				// The model's selection changes the selected and banner cards, so both cached
				// references and dockOffset must be refreshed before the next layout.
				this.model.selectMenu(key);
				this.selectedCard = this.model.selectedMenu;
				this.bannerCard = this.model.bannerMenu;
				this.dockOffset = this.model.getDockOffset(this.dockStyle);
				if((TextUtils.isEmpty(key) == false) && (bannerItem != null)) {
					this.setBannerView(bannerItem);
				}
				
			}
		}
		// Runs even when the key was already selected, so a repeat call still triggers a layout
		// pass.
		this.refresh();
	}
	
	public void setSelectBanner(final String key) {
		if ((TextUtils.isEmpty(key) == false) && key.equalsIgnoreCase(NXPPointShopMainFragment.TAG)) {
			this.setBannerView(this.bannerRepository.getBanner(key));
		}
	}
	
	public String getSelectCard() {
		return this.model.getSelectedKey();
	}

	public boolean isSelectedCard(final String key) {
		// Compared without regard to case; with no selected menu every key counts as not selected.
		if (this.model.hasSelectedMenu()) {
			return this.model.getSelectedKey().equalsIgnoreCase(key);
		}	
		return false;
	}
	
	public CardInfo getCardInfo(final String key) {
		return this.model.getCardInfo(key);
	}
	
	public void setInitAnimationFlag(boolean isAnim) {
		if (this.initAnimationFlag != isAnim) {
			this.initAnimationFlag = isAnim;
		}
		this.refresh();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each child is measured with the dock's own specs, matching cards laid out as tall as the
		// dock.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The spec sizes themselves are passed as the desired sizes, so the dock takes whatever
        // size its parent offers.
        int chosenWidth = MeasureUtils.resolveSize(widthSize, widthMeasureSpec, 0);
        int chosenHeight = MeasureUtils.resolveSize(heightSize, heightMeasureSpec, 0);

        setMeasuredDimension(chosenWidth, chosenHeight);
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!super.isEnabled()) { return false; }
		// Every action reaches this branch, not only ACTION_DOWN; the animating guards in
		// extendCards and collapseCards stop later events of the same gesture from starting a
		// second animation.
		if (this.dockState == DockState.INIT) {
	    	if (hitTest((int)event.getX(), (int)event.getY())) {
	    		extendCards();
	    	}
	    	else {
	    		collapseCards();
	    	}
	    	return true;
	    }
	    else {
	    	float x = event.getX();
	        float y = event.getY();
	        
	        switch (event.getAction()) {
	            case MotionEvent.ACTION_DOWN: {
	                touchStartX = x;
	                touchStartY = y;
	                // In COLLAPSE this also counts the handle and banner as hits, because hitTest
	                // checks them only in that state.
	                pressedOnCard = hitTest((int)event.getX(), (int)event.getY());
	                // 롱클릭을 위한 롱프레스 처리
	                if (pressedOnCard) {
	                	longPressStarted = true;
	                	handler.postDelayed(longPressRunnable, 500);
	                }
	                else {
		                // A down outside every hit target starts a collapse and consumes the
		                // event, so the gesture goes no further.
		                if (this.dockState != DockState.COLLAPSE) {
		                	this.animateToCollapse(500, null);
		                	return true;
		                }
	                }
	                break;
	            }
	            case MotionEvent.ACTION_UP: 
	            case MotionEvent.ACTION_CANCEL: {
	            	// 롱프레스 대기를 취소한다
	            	handler.removeCallbacks(longPressRunnable);
	            	longPressStarted = false;
	            	
	            	if (pressedOnCard) {
	            		if (this.clickListener != null) {
			            	if(this.dockState == DockState.COLLAPSE){
			            		Pair<View, Integer> touchResult = hitTestCard((int)event.getX(), (int)event.getY());
			            		// 1: banner, 2: card, 3: handle
			            		if(touchResult.second == 1 || touchResult.second == 3) {
			            			this.clickListener.onCardClick(touchResult.first, touchResult.second);
			            		}
			            		else if(touchResult.second == 2){
			            			extendDock();
			            		}
			            	}
			            	// A separate check rather than an else: extendDock changes dockState
			            	// only when its animation ends, so a tap handled above never also
			            	// falls into this block.
			            	if (this.dockState != DockState.COLLAPSE) {
								Pair<View, Integer> touchResult = hitTestCard((int)event.getX(), (int)event.getY());
								// Handle taps are ignored here; any other result, including type 0
								// with a null view, is reported, and the dock is then extended
								// unless it already is.
								if(touchResult.second != 3) {
				            		this.clickListener.onCardClick(touchResult.first, touchResult.second);
				            		if(this.dockState != DockState.EXTEND){
				            			extendDock();
				            		}
								}
			            	}
	            		}
	            		resetDrag();
	            	}
	            	else {
	                	// A release whose long press or click was cancelled by movement snaps the
	                	// dock to the nearer rest position.
	                	snapToNearest();
	            	}
	            	break;
	            }
	            case MotionEvent.ACTION_MOVE: {
	                final float dx = x - touchStartX;
	                final float dy = y - touchStartY;
	                // Movement of touch slop or more on either axis cancels the pending long
	                // press.
	                if (Math.max(Math.abs(dx), Math.abs(dy)) >= touchSlop) {
	                	handler.removeCallbacks(longPressRunnable);
	                }
	            	if (longPressStarted) {
	            		// 이동을 시작하면 카드가 눌린 상태가 아닌 상태로 업데이트
	            		if (pressedOnCard) {
	            			if (Math.abs(touchStartX - event.getX()) > touchSlop || Math.abs(touchStartY - event.getY()) > touchSlop){
                	    		pressedOnCard = false;
                	    	}
                	    }
                	    
                		// Example with slop 16: dx 40 and dy 20 give a mostly horizontal downward
                		// move, so the dock is not dragged.
                		if (dy > touchSlop && dx > dy) { break; }
	                    onDrag(event.getY());
                	}
	                break;
	            }
	        }
	        // Returning false for ACTION_DOWN tells the framework not to send this view the rest
	        // of that gesture.
	        return hitTest((int)event.getX(), (int)event.getY());
	    }
	}
	
	public void resetAndCollapse() {
		resetDrag();
		collapseDock();
	}
	
	private void snapToNearest() {
		// Compares the selected card's top with the absolute value of its extendHeight.
		if(this.cardViews[this.selectedCard.index].getTop() == Math.abs(this.selectedCard.extendHeight)) {
			resetDrag();
			this.refresh();
		}
		else {
			if(this.dockState != DockState.EXTEND) {
				// Example: layoutHeight 1000, extendHeight 600 and snapMargin 10 extend the dock
				// when the card's top is above 410.
				if((this.cardViews[this.selectedCard.index].getTop() < (this.layoutHeight - this.selectedCard.extendHeight) + this.snapMargin)) {
					resetDrag();
					animateToExtend(500, null);
				}
				else { 
					// Otherwise the last move direction decides: moving up with some offset
					// extends, and anything else collapses.
					if(this.velocity > 0 && this.offset > 0.0f) {
						resetDrag();
						animateToExtend(500, null);
					}
					else {
						resetDrag();
						animateToCollapse(500, null);
					}
				}
			}
			else if(this.dockState != DockState.COLLAPSE) {
				// With the same numbers, an extended dock dragged so the top is below 410
				// collapses; otherwise it settles back in 250 ms.
				if(this.cardViews[this.selectedCard.index].getTop() > (this.layoutHeight - Math.abs(this.selectedCard.extendHeight)) + this.snapMargin) {
					resetDrag();
					animateToCollapse(500, null);
				}
				else {
					resetDrag();
					animateToExtend(250, null);
				}
			}
		}
	}
    
    private void animateToCollapse(int duration, final CardDockListeners.DockAnimationCallback callback) {
    	// Checking and setting the static flag here blocks any other dock animation until
    	// onAnimationEnd or the delayed post clears it.
    	if (animating) return;
    	else animating = true;
    	dragStartOffset = offset;
    	if (this.animationsEnabled) {
    		Animation animation = new Animation() {
    			@Override
    			public void applyTransformation(float interpolatedTime, Transformation transformation){
    				// Linear from the start offset to zero in interpolated time: a start of 300
    				// gives 150 at t = 0.5.
    				offset = dragStartOffset - (dragStartOffset * interpolatedTime);
    		    	refresh();
    			}
    		};
    		animation.setDuration(duration);
    		animation.setInterpolator(AnimationInterpolators.COLLAPSE);
    		animation.setAnimationListener(new AnimationAdapter() {
    			@Override
    			public void onAnimationStart(Animation animation) { 
					if(callback != null) callback.onStart();
    			}

    			@Override
    			public void onAnimationEnd(Animation animation) {
    				// animating is cleared before onEnd, so a callback can start the next
    				// animation, as setDockSubStyle and setDockMainStyle do.
    				animating = false;
					if(callback != null) callback.onEnd();
    				// onCollapsed fires only on a real state change, since dockState is updated
    				// after this check.
    				if (stateListener != null && dockState != DockState.COLLAPSE) {
    					stateListener.onCollapsed();
    				}
    				offset = 0;
    				dockState = DockState.COLLAPSE;
    		    	refresh();
    			}
    		});
    		
    		this.startAnimation(animation);
    	}
    	else {
    		if(callback != null) callback.onStart();

			// The requested duration is not used: offset drops to 0 on the next loop turn and the
			// state settles after 100 ms.
			new Handler().postDelayed(new Runnable() { @Override public void run() {
				offset = 0;
				refresh();
			}}, 0);
			
			new Handler().postDelayed(new Runnable() { @Override public void run() {
				animating = false;
				if(callback != null) callback.onEnd();
				if (stateListener != null && dockState != DockState.COLLAPSE) stateListener.onCollapsed();
				offset = 0;
				dockState = DockState.COLLAPSE;
		    	refresh();
			}}, 100);
			
    	}
    }

    private void animateToExtend(int duration, final CardDockListeners.DockAnimationCallback callback) {
    	if (animating) return;
    	else animating = true;
    	
		foldStartOffset = offset;
		// Target offset is dockOffset, or dockOffset minus the model's fold offset in FOLD with no
		// selected menu; dragStartOffset stores the distance from the current offset to it.
		if (dockStyle == DockStyle.FOLD && !model.hasSelectedMenu()) {
			dragStartOffset = offset - (dockOffset - model.getFoldOffset());
		}else {
			dragStartOffset = offset - dockOffset;
		}
    	if (this.animationsEnabled) {
    		Animation animation = new Animation() {
				@Override
				public void applyTransformation(float interpolatedTime, Transformation transformation){
					// Example: start 100 and target 500 give dragStartOffset -400, so offset is
					// 100 + 400t, reaching 300 at t = 0.5.
					offset = foldStartOffset - (dragStartOffset * interpolatedTime);
			    	refresh();
				}
			};
			animation.setInterpolator(AnimationInterpolators.STANDARD);

            // Negative durations are made positive before use.
            animation.setDuration(Math.abs(duration));
            animation.setAnimationListener(new AnimationAdapter() {
            	@Override
            	public void onAnimationStart(Animation animation) {
					if(callback != null) callback.onStart();
            	}

            	@Override
            	public void onAnimationEnd(Animation animation) {
            		// Sets the exact target so rounding in the last frame cannot leave offset
            		// short of it.
            		if (dockStyle == DockStyle.FOLD && !model.hasSelectedMenu()) {
            			offset = dockOffset - model.getFoldOffset();
            		}else {
            			offset = dockOffset;
            		}
            		// onExtended and the open event are sent only when the dock was not already
            		// extended.
            		if (dockState != DockState.EXTEND) {
            			if (stateListener != null) {
            				stateListener.onExtended();
            			}
            			trackOpen();
            		}
					// This callback runs while animating is still true and dockState is not yet
					// EXTEND.
					if(callback != null) callback.onEnd();
					
					dockState = DockState.EXTEND;
					animating = false;
            		refresh();
            	}
            });
            
            this.startAnimation(animation);
    	}
    	else {
    		if(callback != null) callback.onStart();
    		
			// As in the collapse fallback, the duration is not used: offset jumps to its target
			// now and the state settles after 100 ms.
			new Handler().postDelayed(new Runnable() { @Override public void run() {
        		if (dockStyle == DockStyle.FOLD && !model.hasSelectedMenu()) {
        			offset = dockOffset - model.getFoldOffset();
        		}else {
        			offset = dockOffset;
        		}
				refresh();
			}}, 0);
			
			new Handler().postDelayed(new Runnable() { @Override public void run() {
        		if (dockStyle == DockStyle.FOLD && !model.hasSelectedMenu()) {
        			offset = dockOffset - model.getFoldOffset();
        		}else {
        			offset = dockOffset;
        		}
				if(callback != null) callback.onEnd();
				
        		if (dockState != DockState.EXTEND) {
        			if (stateListener != null) {
        				stateListener.onExtended();
        			}
        			trackOpen();
        		}
        		dockState = DockState.EXTEND;
        		animating = false;
        		refresh();
			}}, 100);
			
    	}
    }
    
    private void onDrag(float touchY) {
    	// Moves made while any dock animation runs are dropped without updating lastDragY.
    	if (animating) return ;

    	dragY = touchY;
    	if (lastDragY == 0.0f) lastDragY = dragY;
    	velocity = lastDragY - dragY;
		
		// Past the extended offset, moves are damped: a 50 px pull becomes 1.5 px on screens 480
		// px tall or less or exactly 1024 px tall, and 10 px elsewhere.
		if (offset >= dockOffset) {
	    	if (screenHeight <= 480 || screenHeight == 1024) velocity *= 0.03f; 
	    	else velocity *= 0.2f; 
		}
		
		offset += velocity;
		// Offset is clamped at zero below but has no upper bound here, so pulling past dockOffset
		// keeps going, only slower.
		if (offset < 0) offset = 0;
    	lastDragY = touchY;
    	refresh();
    }
    
    // 스냅 처리를 위해 마지막 갑들을 리셋 한다.
    private void resetDrag() {
    	// A zero lastDragY makes the next onDrag treat its sample as the first, so a new drag
    	// starts without a jump.
    	lastDragY = 0;
    	dragY = 0;
    	velocity = 0;
    }

    // 0: none, 1: banner, 2: card, 3: handle
    private Pair<View, Integer> hitTestCard(final int x, final int y) {
    	View view = null;
    	Integer viewType = 0;
    	// The banner is checked first, so it wins over any card beneath it.
    	if (isPointInView(this.bannerContainer.view, x, y)  == false) {
    		// Cards are walked from last to first because later children draw on top, so the
    		// topmost visible card wins.
    		for (int i = this.cardCount - 1; i >= 0; i--) {
    			if (this.cardViews[i].getVisibility() != View.GONE) {
    				if (isPointInView(this.cardViews[i], x, y) == true) {
    					view = this.cardViews[i];
    					viewType = 2;
    					break;
    				}
    			} 
    		}
    	}else {
    		view = bannerContainer.view;
    		viewType = 1;
    	}
    	
    	// The handle is checked only when neither banner nor card was hit.
    	if (viewType == 0) {
    		if (isPointInView(handleView, x, y) == true) {
    			view = handleView;
    			viewType = 3;
    		}
    	}
    	
    	
   		return new Pair<View, Integer>(view, viewType);
    }
    
    private boolean hitTest(final int x, final int y) {
    	boolean bHit = false;
    	// Order does not matter here because only a yes or no is returned.
    	for (int i = 0; i < this.cardCount; i++) {
    		// 보이는 카드에 대해서만 히트 체크 처리 한다.
			if (this.cardViews[i].getVisibility() != View.GONE) {
				if (isPointInView(this.cardViews[i], x, y) == true) {
					bHit = true;
					break;
				}
			}
    	}
    	if (bHit == false) {
    		// The handle and banner count as hits only while collapsed; in INIT and EXTEND only
    		// visible cards do.
    		if(dockState == DockState.COLLAPSE) {
    			if(isPointInView(handleView, x, y) == true) {
    				bHit = true;
    			}
    			if(bHit == false) {
    				if(isPointInView(this.bannerContainer.view, x, y) == true) {
    					bHit = true;
    				}
    			}
    		}
    	}
    	
		return bHit;
    }
	
    private boolean isPointInView(View view, final int x, final int y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int[] myloc = new int[2];
        getLocationOnScreen(myloc);
        // Touch coordinates are local to the dock, so the dock's screen origin is added before
        // comparing with the child's screen rect; with the dock at (0, 200), a touch at (10, 50)
        // is tested as (10, 250).
        int viewx = myloc[0] + x;
        int viewy = myloc[1] + y;
        // Left and top edges are inside and right and bottom edges are outside, so neighbouring
        // views never both match one point.
        if (viewx >= location[0] && viewx < location[0] + view.getWidth() &&
                viewy >= location[1] && viewy < location[1] + view.getHeight()) {
            return true;
        }
        return false;
    }

	private int computeFoldY(DockStyle dockStyle) {
		int offsetY = 0;
    	CardItem.FoldMetrics metrics = this.bannerCard.getFoldMetrics(this.offset, dockStyle);
    	// offsetY is clamped to 0 or below as in layoutBanner, but measured against offsetHeight
    	// instead of foldOffset.
    	offsetY = Math.min(metrics.startTop, metrics.endTop) - bannerContainer.offsetHeight;
    	if (offsetY >= 0) {
    		offsetY = 0;
    	}
		// Example: layoutHeight 1000, height 200, offsetHeight 60 and min top 40 give offsetY -20
		// and a top of 1000 - 200 + 20 + 60 = 880.
		return layoutHeight - bannerContainer.height - offsetY + bannerContainer.offsetHeight;
	}
	
	public void reloadCards(String selectedKey) {
		// Rebuilds every child in the same order as onFinishInflate: handle first, cards at
		// 1..cardCount, banner last.
		super.removeAllViews();
		this.model = null;
		this.model = new CardDockModel(this.context, selectedKey);
		this.selectedCard = this.model.selectedMenu;
		this.bannerCard = this.model.bannerMenu;
		this.cardCount = this.model.getMenuCount();
		// animDistances and animBounds keep the size they got in the constructor; only cardViews
		// is resized here.
		this.cardViews = new View[this.cardCount];

		this.handleView = LayoutInflater.from(context).inflate(R.layout.carditem_layout_up, null);
		super.addView(this.handleView);
		
		for (int i = 0; i < cardCount; i++) {
	    	CardItem item = this.model.menuList.get(i);
			this.cardViews[i] = item.viewHolder.view;
    		this.cardViews[i].setTag(item.viewHolder);
			super.addView(this.cardViews[i], i + 1);
		}
		this.bannerContainer = new BannerContainer(context, this.model.getBannerType());
		
		super.addView(this.bannerContainer.view);
		setBannerView(selectedKey);
		// Reads the measured size, so this should follow at least one measure pass to produce real
		// bounds.
		this.measureAndLayout();
		// Reads the selected card's view, so the new model must have a selected menu.
		this.layoutHandle();
		this.refresh();
	}
	
	public void playInitAnimation(final CardDockListeners.DockAnimationCallback  callback) {
	    this.trackFirstOpen();
	    // Sets the flag without checking it, unlike the other animations, so it can start while
	    // another dock animation runs.
	    animating = true;
	    
		final CardRect bannerRect = new CardRect(
			this.layoutHeight, 0, 0, this.layoutRight, this.bannerContainer.height
		);

	    for (int i = 0; i < this.cardCount; i++) {
	    	CardItem item = this.model.menuList.get(i);
	    	
	    	if(item.hidden) {
	    		this.animBounds[i] = new CardRect(0, 0, 0, 0, 0);
	    		// Hidden cards get an all-zero rect, which the frame code below uses to tell them
	    		// apart.
	    		this.animDistances[i] = (int) item.startPosition;
	    	}
	    	else {
	    		this.animBounds[i] = new CardRect(this.layoutHeight, 0, 0, this.layoutRight, this.cardHeight);
	    		this.animDistances[i] = (int) item.startPosition;
	    	}
	    }	    
	    
	    Animation animation = new Animation() {
	        @Override
	        protected void applyTransformation(float interpolatedTime, Transformation t) {
	            for (int i = 0; i < cardCount; i++) {
	            	// An all-zero rect marks a hidden card, which is kept GONE and empty for every
	            	// frame.
	            	if(animBounds[i].getLeft() == 0 && animBounds[i].getTop() == 0 && animBounds[i].getRight() == 0 && animBounds[i].getBottom() == 0) {
	            		cardViews[i].setVisibility(View.GONE);
	            		cardViews[i].layout(0, 0, 0, 0);
	            	}
	            	else {
	            		// Each card moves its startPosition times progress, so at t = 0.5 a card
	            		// with startPosition 600 has moved 300.
	            		animBounds[i].setPosition((int)((animDistances[i] * interpolatedTime)));	    		
	            		cardViews[i].layout(animBounds[i].getLeft(), animBounds[i].getTop(), animBounds[i].getRight(), animBounds[i].getBottom());
	            		cardViews[i].setVisibility(View.VISIBLE);
	            	}
	            }
	            // The banner moves by its height minus offsetHeight; with height 200 and
	            // offsetHeight 60 it has moved 140 by the end.
	            bannerRect.setPosition((int)((bannerContainer.height - bannerContainer.offsetHeight) * interpolatedTime));
	            bannerContainer.view.layout(bannerRect.getLeft(), bannerRect.getTop(), bannerRect.getRight(), bannerRect.getBottom());
	        }
	    };
	    
	    animation.setDuration(700);
	    animation.setAnimationListener(new AnimationAdapter() {
	    	@Override
	    	public void onAnimationEnd(Animation animation) {
				// Only onEnd is called; this animation never calls onStart on the callback.
				if(callback != null) callback.onEnd();
				animating = false;
				// Setting this lets later onLayout passes place the children, with dockState still
				// INIT.
				initAnimationFlag = true;
				refresh();
	    	}
	    });
	    
	    this.startAnimation(animation);
	}
	
	public void collapseCards() {
		// No state check: this also runs from INIT or EXTEND, and offset is left unchanged.
		if (animating) return;
		else animating = true;
		
		for (int i = 0; i < this.cardCount; i++) {
	    	CardItem item = this.model.menuList.get(i);
	    	
	    	if(item.hidden) {
	    		this.animBounds[i] = new CardRect(0, 0, 0, 0, 0);
	    		// Each card ends at its collapseHeight: the top is startPosition - (startPosition
	    		// - collapseHeight) * t. Example: startPosition 900 and collapseHeight 200 give
	    		// 550 at t = 0.5 and 200 at the end.
	    		this.animDistances[i] = (int) item.startPosition - (int) item.collapseHeight;
	    	}
	    	else {
		    	this.animBounds[i] = new CardRect(
	    			this.layoutHeight, 
	    			0, 
	    			(int) item.startPosition, 
	    			this.layoutRight, 
	    			this.cardHeight
    			);
		    	this.animDistances[i] = (int) item.startPosition - (int) item.collapseHeight;
	    	}
	    }
		
		Animation animation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation transformation) {
				for(int i = 0; i < cardCount; i++) {
					CardItem item = model.menuList.get(i);
					
					if(item.hidden) {
						cardViews[i].setVisibility(View.GONE);
						cardViews[i].layout(0, 0, 0, 0);
					}
					else {
						animBounds[i].setPosition((int) (item.startPosition - (animDistances[i] * interpolatedTime)));
						cardViews[i].layout(animBounds[i].getLeft(), animBounds[i].getTop(), animBounds[i].getRight(), animBounds[i].getBottom());
						cardViews[i].setVisibility(View.VISIBLE);
					}
				}
			}
		};
		
		// Runs 200 ms with the default interpolator, unlike the other dock animations, which set
		// one.
		animation.setDuration(200);
		animation.setAnimationListener(new AnimationAdapter() {
			@Override
			public void onAnimationEnd(Animation animation) {
				dockState = DockState.COLLAPSE;
		    	animating = false;
		    	refresh();
			}
		});
		
		this.startAnimation(animation);
	}
	
	public void extendCards() {
		// Does nothing when already extended, so repeated INIT taps on a card cannot restart it.
		if((animating) || (this.dockState == DockState.EXTEND)) return;
		else animating = true;
		
		for (int i = 0; i < this.cardCount; i++) {
	    	CardItem item = this.model.menuList.get(i);
	    	
	    	if(item.hidden) {
	    		this.animBounds[i] = new CardRect(0, 0, 0, 0, 0);
	    		this.animDistances[i] = (int) item.startPosition - (int) item.extendHeight;
	    	}
	    	else {
		    	this.animBounds[i] = new CardRect(
	    			this.layoutHeight, 
	    			0, 
	    			(int) item.startPosition, 
	    			this.layoutRight, 
	    			this.cardHeight
    			);
		    	// Same travel as collapseCards but ending at each card's extendHeight.
		    	this.animDistances[i] = (int) item.startPosition - (int) item.extendHeight;
	    	}
	    }
		   
		Animation animation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation transformation)
			{
				for(int i = 0; i < cardCount; i++)
				{
					final CardItem item = model.menuList.get(i);
					
					if(item.hidden) {
						cardViews[i].setVisibility(View.GONE);
						cardViews[i].layout(0, 0, 0, 0);
					}
					else {
						animBounds[i].setPosition((int) (item.startPosition - (animDistances[i] * interpolatedTime)));
						cardViews[i].layout(animBounds[i].getLeft(), animBounds[i].getTop(), animBounds[i].getRight(), animBounds[i].getBottom());
						cardViews[i].setVisibility(View.VISIBLE);
					}
				}
			}
		};
		
		animation.setDuration(500);
		animation.setInterpolator(AnimationInterpolators.STANDARD);
		animation.setAnimationListener(new AnimationAdapter() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// Setting offset to dockOffset makes slot-based layout put the cards where this
				// animation left them, and layoutCards and layoutBanner apply it at once.
				offset = dockOffset;
				dockState = DockState.EXTEND;
				animating = false;
				layoutCards();
				layoutBanner();
				refresh();
			}
		});
		
		this.startAnimation(animation);
	}

    /**
     * No-op listener so each animation overrides only the callbacks it needs.
     */
    class AnimationAdapter implements Animation.AnimationListener {
    	@Override public void onAnimationEnd(Animation animation) {}
    	@Override public void onAnimationRepeat(Animation animation) {}
    	@Override public void onAnimationStart(Animation animation) {}
    }
    
    private void trackFirstOpen(){
        // Each tracking call builds a new map and a new AnalyticsTracker from the dock's context.
        HashMap<String, String> transactionMap = new HashMap<String, String>();
        transactionMap.put("Name", "First");
        new AnalyticsTracker(context).sendEvent("NXPMainActivity", "NXP_CARD_MENU", transactionMap);
    }

    final void trackOpen(){
        HashMap<String, String> transactionMap = new HashMap<String, String>();
        transactionMap.put("Name", "Open");
        new AnalyticsTracker(context).sendScreenEvent("NXPMainActivity", transactionMap);
    }

    public void trackCardSelect(final int cardId){
        HashMap<String, String> transactionMap = new HashMap<String, String>();
        // Card id 60000 is sent as the string 70000; every other id is sent as its decimal value.
        transactionMap.put("Name", cardId == 60000 ? "70000" : String.valueOf(cardId));
        new AnalyticsTracker(context).sendEvent("NXPMainActivity", "NXP_CARD_MENU", transactionMap);
    }
    
    public void trackBannerSelect(final String bannerCode){
        BannerItem bannerItem = this.bannerRepository.getBanner(bannerCode);
        
        // The id comes from the banner code alone, so it is resolved even when the repository has
        // no banner for that code.
        int bannerCardId = BannerIdResolver.getInstance().getCardId(bannerCode);
        String label = bannerItem != null ? bannerItem.label : null;
        // Banners resolving to card ids 40000 or 60000 send no event.
        if(bannerCardId != 40000 && bannerCardId != 60000){
	        HashMap<String, String> transactionMap = new HashMap<String, String>();
	        transactionMap.put("Name", "Banner");
	        transactionMap.put("Value", "" + bannerCardId);
	        // A null or empty label is sent as "0".
	        transactionMap.put("Value2", TextUtils.isEmpty(label) ? "0" : label);
	        new AnalyticsTracker(context).sendScreenEvent("NXPMainActivity", transactionMap);
        }
    }

    public void trackSelect(final int cardId, final String label){
    	// Worked out before the check below, so the 60000-to-70000 mapping never reaches a send,
    	// since id 60000 is filtered out.
    	String value = cardId == 60000 ? "70000" : String.valueOf(cardId);
    	if(cardId != 40000 && cardId != 60000){ 
	        HashMap<String, String> transactionMap = new HashMap<String, String>();
	        transactionMap.put("Name", "Select");
	        transactionMap.put("Value", value);
	        transactionMap.put("Value2", TextUtils.isEmpty(label) ? "0" : label);
	        new AnalyticsTracker(context).sendEvent("NXPMainActivity", "NXP_CARD_MENU", transactionMap);
    	}
    }
}
