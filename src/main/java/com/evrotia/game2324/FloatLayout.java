/*
 * Floating SDK button in its own system-alert window: an icon that can be dragged, snaps to the
 * nearer side edge when released, and on a tap toggles a horizontal four-item menu shown in a
 * second window beside it. init must run before any tap or drag, because both read windowParams.
 * The menu window is built on the first tap and later only shown or hidden. onInterceptTouchEvent
 * decides when a gesture becomes a drag; onTouchEvent moves the window and, on release, sets
 * startX, targetX and mode for SnapToEdgeTask. Fields shared with the helper classes are
 * package-visible.
 */
package com.evrotia.game2324;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FloatLayout extends FrameLayout implements View.OnClickListener
{

	/**
	 * The docking side decides icon gravity, menu background, padding and window gravity, and
	 * onTouchEvent rewrites it after each release.
	 */
	public static final int MODE_LEFT = 0x01;

	public static final int MODE_RIGHT = 0x02;

	public static final int FLOAT_VIEW_ID = 90101;

	/**
	 * Icon edge length in pixels. The constructor replaces it with the dip2px value for 40, and it
	 * also serves as the offset between the icon and menu windows.
	 */
	private int iconSize = 200;

	FrameLayout iconLayout = null;

	LinearLayout menuLayout = null;

	int mode = MODE_RIGHT;

	private AssetsUtil assetsUtil = null;

	HttpHelper httpHelper = null;

	WindowManager windowManager;

	WindowManager.LayoutParams windowParams;

	private WindowManager.LayoutParams menuWindowParams;

	/**
	 * Distance in pixels the finger must move from the down point before a gesture counts as a
	 * drag; the constructor reads it from ViewConfiguration.
	 */
	private int touchSlop = 1;

	private float downRawX = 0;

	private float downRawY = 0;

	/**
	 * While true, every touch is consumed without moving the window. Nothing in this class sets
	 * it.
	 */
	boolean locked = false;

	private boolean dragging = false;

	int screenWidth = 0;

	private int screenHeight = 0;

	private float rawX = 0;

	private float rawY = 0;

	private float touchX = 0;

	private float touchY = 0;

	/**
	 * Snap inputs for SnapToEdgeTask: startX is the window x at release, and targetX is the
	 * distance in pixels from there to the chosen edge.
	 */
	int targetX = 0;

	int startX = 0;

	private int itemIconSize = 0;

	private int itemMargin = 0;

	private int menuPadding = 0;

	/**
	 * Set when a tap opens the menu, and cleared by hide, hideMenu and a closing tap.
	 */
	boolean menuShown = false;

	private NinePatchDrawable leftBackground;

	private NinePatchDrawable rightBackground;

	/**
	 * showAnimation shrinks the icon to 80% around its centre and holds that state (fill after);
	 * hideAnimation scales it back to full size.
	 */
	ScaleAnimation showAnimation;

	ScaleAnimation hideAnimation;
	
	/**
	 * dot sits on the icon's top-right corner and unreadDot on the fourth menu item; both start
	 * hidden.
	 */
	ImageView dot;

	ImageView unreadDot;
	
	/**
	 * Set through setmToken and read by processedUnreadMsg.
	 */
	String token = null;

	public FloatLayout(Context context, int mode)
	{
		this(context);
		this.mode = mode;
	}

	public FloatLayout(Context context)
	{
		super(context);

		setId(FLOAT_VIEW_ID);

		windowManager = (WindowManager) context.getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();

		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		httpHelper = new HttpHelper(getContext());
		assetsUtil = new AssetsUtil(context);
		iconSize = DisplayUtil.dip2px(context, 40);

		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

		// Both nine-patch backgrounds are prepared up front so onClick can swap them whenever the
		// mode changes.
		Bitmap img = assetsUtil.getImageFromAssetsFile("game2324_box_left.9.png");
		leftBackground = new NinePatchDrawable(new NinePatch(img, img.getNinePatchChunk(), null));
		img = assetsUtil.getImageFromAssetsFile("game2324_box_right.9.png");
		rightBackground = new NinePatchDrawable(new NinePatch(img, img.getNinePatchChunk(), null));

		iconLayout = new FrameLayout(context);
		ImageView iconImg = new ImageView(context);
		iconImg.setBackgroundDrawable(new BitmapDrawable(assetsUtil
				.getImageFromAssetsFile("game2324_icon.png")));
		iconLayout.addView(iconImg, new LayoutParams(iconSize, iconSize));
		iconLayout.setOnClickListener(this);

		int dotSize = DisplayUtil.dip2px(getContext(), 12);
		dot = new ImageView(getContext());
		LayoutParams dotParams = new LayoutParams(dotSize, dotSize);
		// A left margin of iconSize - dotSize pushes the dot to the icon's right edge. For
		// example, a 120 px icon and a 36 px dot give an 84 px margin.
		dotParams.setMargins(iconSize - dotSize, 0, 0, 0);
		dot.setLayoutParams(dotParams);
		dot.setBackgroundDrawable(new BitmapDrawable(assetsUtil
				.getImageFromAssetsFile("dot.png")));
		iconLayout.addView(dot);
		
		dot.setVisibility(View.GONE);
		
		LayoutParams iconLayoutParams = new LayoutParams(iconSize, iconSize);
		// This always sees the default MODE_RIGHT, because the two-argument constructor assigns
		// mode only after this body has run.
		if (mode == MODE_LEFT)
		{
			iconLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		}
		else
		{
			iconLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		}
		addView(iconLayout, iconLayoutParams);

		showAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, ScaleAnimation.RELATIVE_TO_SELF,
				0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		showAnimation.setDuration(100);
		showAnimation.setFillAfter(true);
		hideAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, ScaleAnimation.RELATIVE_TO_SELF,
				0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		hideAnimation.setDuration(100);
		hideAnimation.setFillAfter(true);

		// Touches on the icon go to IconTouchListener, while a click on it toggles the menu
		// through onClick.
		iconLayout.setOnTouchListener(new IconTouchListener(this));
	}

	/**
	 * Reads itemMargin and itemIconSize, so onClick must set them before building items. A weight
	 * of 1 spreads spare row width evenly across the items.
	 */
	private FrameLayout createMenuItem(String icon, String iconSelect, String title)
	{
		FrameLayout layout = new FrameLayout(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
		layoutParams.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
		layout.setLayoutParams(layoutParams);
		// The title stored as the tag is the only value set here that tells the items apart.
		layout.setTag(title);

		LinearLayout container = new LinearLayout(getContext());
		container.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		container.setGravity(Gravity.CENTER);
		container.setOrientation(LinearLayout.VERTICAL);

		BitmapDrawable normalDrawable = new BitmapDrawable(assetsUtil.getImageFromAssetsFile(icon));
		BitmapDrawable selectedDrawable = new BitmapDrawable(assetsUtil
				.getImageFromAssetsFile(iconSelect));

		// StateListDrawable uses the first state set that matches. The pressed and focused sets
		// are therefore added before the plain enabled set, which matches every enabled item.
		StateListDrawable sld = new StateListDrawable();
		sld.addState(View.PRESSED_ENABLED_STATE_SET, selectedDrawable);
		sld.addState(View.ENABLED_FOCUSED_STATE_SET, selectedDrawable);
		sld.addState(View.ENABLED_STATE_SET, normalDrawable);
		sld.addState(View.FOCUSED_STATE_SET, selectedDrawable);

		ImageView imageView = new ImageView(getContext());
		imageView.setBackgroundDrawable(sld);
		container.addView(imageView, new LayoutParams(itemIconSize, itemIconSize));

		TextView textView = new TextView(getContext());
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		textView.setText(title);
		textView.setSingleLine(true);
		container.addView(textView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		layout.addView(container, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		layout.setOnClickListener(new MenuItemClickListener(this));
		return layout;
	}

	void playHideAnimation()
	{
		iconLayout.startAnimation(hideAnimation);
	}

	void hideMenu()
	{
		if (menuLayout != null && menuLayout.getVisibility() == VISIBLE)
		{
			menuLayout.setVisibility(View.GONE);
			menuShown = false;
		}
	}

	public void destroy()
	{
		// Removes the menu window first, then this one. Any exception, such as removing a view
		// that was never added, is swallowed, so a repeated call stays silent.
		try
		{
			if (menuLayout != null)
			{
				windowManager.removeView(menuLayout);
			}
			windowManager.removeView(this);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Unlike hideMenu, this also hides the icon. Both windows stay attached to the window manager.
	 */
	public void hide()
	{
		if (menuLayout != null && menuLayout.getVisibility() == VISIBLE)
		{
			menuLayout.setVisibility(View.GONE);
			menuShown = false;
		}
		setVisibility(View.GONE);
	}

	public void init()
	{
		windowParams = new WindowManager.LayoutParams();
		// TYPE_SYSTEM_ALERT places the icon above other app windows. NOT_FOCUSABLE and
		// NOT_TOUCH_MODAL let key input and touches outside the view reach the windows behind it.
		windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		windowParams.format = PixelFormat.RGBA_8888;
	
		
		windowParams.width = LayoutParams.WRAP_CONTENT;
		windowParams.height = DisplayUtil.dip2px(getContext(), 50);
		windowParams.gravity = Gravity.LEFT | Gravity.TOP;
		
		// With LEFT|TOP gravity, x and y are offsets from the top-left corner. Right mode puts the
		// icon's right edge on the screen edge.
		if (mode == MODE_LEFT)
		{
			windowParams.x = 0;
		}
		else
		{
			windowParams.x = screenWidth - iconSize;
		}
		
		// For example, a 1920 px tall screen and a 120 px icon give y = 1020, just below the
		// middle.
		windowParams.y = (screenHeight + iconSize) / 2;
		
		windowManager.addView(this, windowParams);
	}

	@Override
	public void onClick(View v)
	{
		// A tap while the menu is visible closes it. Otherwise the menu is built on first use and
		// simply shown again afterwards.
		if (menuLayout != null && menuLayout.getVisibility() == VISIBLE)
		{
			if (menuLayout != null && menuLayout.getVisibility() == View.VISIBLE)
			{
				menuLayout.setVisibility(View.GONE);
				menuShown = false;
			}
		}
		else
		{
			if (menuLayout == null)
			{
				// Type, flags and format are copied from windowParams, so init must have run
				// before the first tap.
				menuWindowParams = new WindowManager.LayoutParams();
				menuWindowParams.type = windowParams.type;
				menuWindowParams.flags = windowParams.flags;
				menuWindowParams.format = windowParams.format;

				
				menuWindowParams.width = LayoutParams.WRAP_CONTENT;
				menuWindowParams.height = DisplayUtil.dip2px(getContext(), 50);
			
				
				
				LinearLayout layout = new LinearLayout(getContext());
				layout.setGravity(Gravity.CENTER);
				layout.setOrientation(LinearLayout.HORIZONTAL);

				// These sizes must be set before the createMenuItem calls below, which read them.
				itemIconSize = DisplayUtil.dip2px(getContext(), 20);
				itemMargin = DisplayUtil.dip2px(getContext(), 8);
				menuPadding = DisplayUtil.dip2px(getContext(), 8);

				layout.addView(createMenuItem("game2324_account_unsel.png",
						"game2324_account_sel.png", "账户"));

				layout.addView(createMenuItem("game2324_packs_unsel.png",
						"game2324_packs_sel.png", "礼包"));
				layout.addView(createMenuItem("game2324_bbs_unsel.png",
						"game2324_bbs_sel.png", "论坛"));
				
				FrameLayout item = createMenuItem("game2324_msg_unsel.png",
						"game2324_msg_sel.png", "客服");
				int dotSize = DisplayUtil.dip2px(getContext(), 10);
				int dotMargin = DisplayUtil.dip2px(getContext(), 3);
				unreadDot = new ImageView(getContext());
				LayoutParams dotParams = new LayoutParams(dotSize, dotSize);
				// A margin of itemIconSize - dotSize/2 + dotMargin places the dot over the icon's
				// right edge. With a 60 px icon, a 30 px dot and a 9 px margin, the margin is 54
				// px.
				dotParams.setMargins(itemIconSize - dotSize / 2 + dotMargin, 0, 0, 0);
				unreadDot.setLayoutParams(dotParams);
				unreadDot.setBackgroundDrawable(new BitmapDrawable(assetsUtil
						.getImageFromAssetsFile("dot.png")));
				unreadDot.setVisibility(View.GONE);
				item.addView(unreadDot);
				layout.addView(item);

				menuLayout = layout;

				// Gravity chooses which edge x is measured from, so x = iconSize leaves room for
				// the icon on that side.
				if (mode == MODE_LEFT)
				{
					menuLayout.setBackgroundDrawable(leftBackground);
					menuLayout.setPadding(menuPadding, 0, 0, 0);
					menuWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
				}
				else
				{
					menuLayout.setBackgroundDrawable(rightBackground);
					menuLayout.setPadding(0, 0, menuPadding, 0);
					menuWindowParams.gravity = Gravity.RIGHT | Gravity.TOP;
				}
				// x is set only here. Later openings keep it and refresh only y and gravity.
				menuWindowParams.x = iconSize;
				menuWindowParams.y = windowParams.y;
				windowManager.addView(menuLayout, menuWindowParams);
			}
			else
			{
				// The mode may have changed since the last opening because of a drag, so
				// background, padding and gravity are applied again before the window is updated.
				if (mode == MODE_LEFT)
				{
					menuLayout.setBackgroundDrawable(leftBackground);
					menuLayout.setPadding(menuPadding, 0, 0, 0);
					menuWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
				}
				else
				{
					menuLayout.setBackgroundDrawable(rightBackground);
					menuLayout.setPadding(0, 0, menuPadding, 0);
					menuWindowParams.gravity = Gravity.RIGHT | Gravity.TOP;
				}
				menuWindowParams.y = windowParams.y;
				windowManager.updateViewLayout(menuLayout, menuWindowParams);
				menuLayout.setVisibility(View.VISIBLE);
				menuLayout
						.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));

				
			}
			menuShown = true;
			// Every opening of the menu triggers an unread-message check.
			processedUnreadMsg();
		}


	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		// While the menu is open nothing is intercepted, so clicks reach the menu items and the
		// icon.
		if (menuLayout != null && menuLayout.getVisibility() == VISIBLE)
		{
			return false;
		}
		else
		{
			// Once a drag has started, or while locked, the rest of the gesture goes to
			// onTouchEvent.
			if (dragging || locked)
			{
				return true;
			}

			int action = event.getAction();
			switch (action & MotionEvent.ACTION_MASK)
			{
			case MotionEvent.ACTION_DOWN:
			{
				downRawX = event.getRawX();
				downRawY = event.getRawY();
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				// These are screen coordinates, so the offset does not depend on where the window
				// sits. With touchSlop 8, for example, a 10 px horizontal move starts a drag.
				float x = event.getRawX() - downRawX;
				float y = event.getRawY() - downRawY;

				if (dragging || Math.abs(x) > touchSlop || Math.abs(y) > touchSlop)
				{
					dragging = true;
					return true;
				}
			}
			}
		}
		// A move within the slop falls through to here with dragging still false, which leaves the
		// tap to the icon.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{

		// While locked or while the menu is open, touches are swallowed and the window does not
		// move.
		if (locked || menuLayout != null && menuLayout.getVisibility() == VISIBLE)
		{
			return true;
		}
		rawX = event.getRawX();
		rawY = event.getRawY();
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
		{
			// Records where inside the view the finger landed, so the window keeps the same grip
			// point while following the finger.
			touchX = event.getX();
			touchY = event.getY();
			break;
		}
		case MotionEvent.ACTION_MOVE:
		{
			// The window position is the finger's screen point minus that grip offset, shifted by
			// iconSize. For example, raw 500, touch 30 and icon 120 give x = 350.
			windowParams.x = (int) (rawX - touchX) - iconSize;
			windowParams.y = (int) (rawY - touchY) - iconSize;
			windowManager.updateViewLayout(this, windowParams);
			break;
		}
		// Every other action lands here, including ACTION_UP and ACTION_CANCEL. A cancel snaps
		// only if a drag was in progress.
		default:
		{
			touchY = 0;
			touchX = 0;
			if (dragging || (event.getAction() == MotionEvent.ACTION_UP))
			{
				dragging = false;
				int viewLeftPadding = getMeasuredWidth();
				startX = windowParams.x;
				targetX = 0;
				// Snap to whichever screen edge is closer
				if ((startX + viewLeftPadding / 2) > screenWidth / 2)
				{
					targetX = (screenWidth - viewLeftPadding) - startX;
					mode = MODE_RIGHT;
				}
				else
				{
					targetX = startX;
					mode = MODE_LEFT;
				}
				new SnapToEdgeTask(this).execute();
			}
		}

		}
		return true;
	}

	public void processedUnreadMsg()
	{
		// Either a non-empty token or a visible view is enough to start the check.
		if(!TextUtils.isEmpty(token) || this.getVisibility() == VISIBLE)
			new UnreadMsgTask(this).execute();
	}
	
	public void setmToken (String token)
	{
		this.token = token;
	}
	
	public void show()
	{
		// The menu comes back only if menuShown is still set and the menu window was left GONE.
		if (menuShown)
		{
			if (menuLayout != null && menuLayout.getVisibility() == GONE)
			{
				menuLayout.setVisibility(View.VISIBLE);
			}
		}
		setVisibility(View.VISIBLE);
	}

}
