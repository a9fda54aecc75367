/*
 * Page indicator container that holds exactly one child Indicator. It uses the dot ScreenIndicator
 * while the page count is at most sliderThreshold (10), and the SliderIndicator above that.
 * setTotal and onIndicatorMessage swap the child and forward total, current page and scroll
 * offset. Measure, layout and draw are all driven by the single indicator field. That field is
 * kept in step with the child by the overridden addView. setCurrent and offset changes can show
 * the view and post hideRunnable 300 ms later when showRequested and autoHide are both set.
 * onAnimationEnd hides the view.
 */
package com.evrotia.gamecenter.views.mygame.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.gau.go.game2324.R;

import java.io.Serializable;

public class DesktopIndicator extends ViewGroup
    implements Animation.AnimationListener, Serializable
{

    /**
     * Page count; it decides between the dot and slider indicators.
     */
    private int defaultPage;
    private Handler handler;
    private int total;
    private int current;
    private int normalResId;
    private int lightResId;
    private ScreenIndicator screenIndicator;
    private SliderIndicator sliderIndicator;
    private int screenHeight;
    private int sliderHeight;
    /**
     * Page counts above this value use the slider indicator.
     */
    private int sliderThreshold;
    private boolean showRequested;
    private boolean drawEnabled;
    private boolean autoHide;
    /**
     * Posted on handler to hide the indicator after a delay; each offset or page change removes it
     * before posting it again.
     */
    private Runnable hideRunnable;
    /**
     * The child currently shown, either screenIndicator or sliderIndicator; addView keeps this in
     * step.
     */
    private Indicator indicator;

    public DesktopIndicator(Context context)
    {
        super(context);
        total = 0;
        current = 0;
        defaultPage = 1;
        handler = new Handler();
        normalResId = R.drawable.setting_dotindicator_normalbar;
        lightResId = R.drawable.setting_dotindicator_lightbar;
        sliderThreshold = 10;
        showRequested = false;
        drawEnabled = true;
        autoHide = true;
        // Fields are set before init, so init sees total 0 and starts with the dot indicator.
        hideRunnable = new DesktopIndicatorTask(this);
        init(context);
    }

    public DesktopIndicator(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        total = 0;
        current = 0;
        defaultPage = 1;
        handler = new Handler();
        normalResId = R.drawable.setting_dotindicator_normalbar;
        lightResId = R.drawable.setting_dotindicator_lightbar;
        sliderThreshold = 10;
        showRequested = false;
        drawEnabled = true;
        autoHide = true;
        hideRunnable = new DesktopIndicatorTask(this);
        init(context);
    }

    public DesktopIndicator(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        total = 0;
        current = 0;
        defaultPage = 1;
        handler = new Handler();
        normalResId = R.drawable.setting_dotindicator_normalbar;
        lightResId = R.drawable.setting_dotindicator_lightbar;
        sliderThreshold = 10;
        showRequested = false;
        drawEnabled = true;
        autoHide = true;
        hideRunnable = new DesktopIndicatorTask(this);
        init(context);
    }

    // Many pages switch from the dot indicator to the slider.
    private boolean isSliderMode()
    {
        return total > sliderThreshold;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcelable)
    {
        // Exceptions from restoring saved state are swallowed, so a mismatched saved state leaves
        // the view with its current values instead of crashing.
        try
        {
            super.onRestoreInstanceState(parcelable);
        }
        catch (Exception exception1) { }
    }

    @Override
    protected void onMeasure(int i, int j)
    {
        // The height comes from the active mode, and the indicator child is measured with it
        // before this view.
        int k;
        if (isSliderMode())
        {
            k = sliderHeight;
        } else
        {
            k = screenHeight;
        }
        indicator.measure(getWidth(), k);
        // 0x40000000 is MeasureSpec.EXACTLY, so this view's height is forced to the mode's height
        // whatever the parent asked.
        super.onMeasure(i, MeasureSpec.makeMeasureSpec(k, 0x40000000));
    }

    @Override
    protected void onLayout(boolean flag, int i, int j, int k, int l)
    {
        if (isSliderMode())
        {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the child fills the width at the mode's
            // height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            indicator.measure(getWidth(), sliderHeight);
            indicator.setLayoutParams(params);
            indicator.layout(0, 0, getWidth(), sliderHeight);
        } else
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            // Gravity 17 is Gravity.CENTER, applied only to the dot indicator.
            params.gravity = 17;
            indicator.measure(getWidth(), screenHeight);
            indicator.setLayoutParams(params);
            indicator.layout(0, 0, getWidth(), screenHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
// Drawing goes straight to the single indicator instead of super.dispatchDraw. It happens only
// when drawing is enabled, the view is VISIBLE (0) and an indicator is attached; otherwise nothing
// is drawn.
label0:
        {
            boolean flag;
            if (drawEnabled)
            {
                if (getVisibility() == 0)
                {
                    flag = true;
                } else
                {
                    flag = false;
                }
                if (flag && indicator != null)
                {
                    break label0;
                }
            }
            return;
        }
        indicator.draw(canvas);
    }

    /**
     * Gives both indicators the same listener, so the listener stays attached whichever one is
     * swapped in.
     */
    public final void setIndicatorListener(ProgressListener progresslistener)
    {
        if (screenIndicator != null)
        {
            screenIndicator.setListener(progresslistener);
        }
        if (sliderIndicator != null)
        {
            sliderIndicator.setListener(progresslistener);
        }
    }

    private void init(Context context)
    {
        try
        {
            // On any resource lookup failure both heights fall back to 32 pixels.
            screenHeight = getResources().getDimensionPixelSize(25);
            sliderHeight = getResources().getDimensionPixelSize(25);
        }
        catch (Exception exception)
        {
            screenHeight = 32;
            sliderHeight = 32;
        }
        screenIndicator = new ScreenIndicator(context);
        // The dot indicator gets the light (current page) and normal drawables, and starts at the
        // current index and total.
        screenIndicator.setDrawableIds(lightResId, normalResId);
        screenIndicator.setCurrentIndexSafe(current, total);
        sliderIndicator = new SliderIndicator(context);
        sliderIndicator.loadDrawables();
        if (isSliderMode())
        {
            // With the constructors' total of 0, the else branch always runs at construction time.
            addView(sliderIndicator);
        } else
        {
            addView(screenIndicator);
        }
    }

    /**
     * Reapplies the fixed normal and light drawables to the dot indicator; the slider indicator is
     * left unchanged.
     */
    public final void updateIndicatorStyle()
    {
        normalResId = R.drawable.setting_dotindicator_normalbar;
        lightResId = R.drawable.setting_dotindicator_lightbar;
        if (screenIndicator != null)
        {
            screenIndicator.setResIds(lightResId, normalResId);
            screenIndicator.setDrawableIds(lightResId, normalResId);
        }
    }

    // Only one indicator is shown at a time.
    @Override
    public void addView(View view)
    {
        if (view != null)
        {
            // Only an Indicator updates the indicator field. Any other view still replaces every
            // child, but measure and draw keep using the last Indicator.
            if (view instanceof Indicator)
            {
                indicator = (Indicator)view;
            }
            removeAllViews();
            super.addView(view);
        }
    }

    /**
     * Switches the child for the new count before passing it on, so the total reaches the
     * indicator that is now shown. For example, 12 pages select the slider and 8 pages select the
     * dots.
     */
    public final void setTotal(int i)
    {
        total = i;
        if (total > sliderThreshold)
        {
            addView(sliderIndicator);
        } else
        {
            addView(screenIndicator);
        }
        if (indicator != null)
        {
            indicator.setTotalPages(i);
        }
    }

    /**
     * Type 0 carries "total" and calls setTotal, type 2 carries "current" and calls setCurrent.
     * Type 1 carries a scroll "offset", which is applied only when it differs from the indicator's
     * offset. Any other type does nothing.
     */
    public final void onIndicatorMessage(int i, Bundle bundle)
    {
        if (i != 0)
        {
            if (i != 1)
            {
                if (i == 2)
                {
                    int j = bundle.getInt("current");
                    setCurrent(j);
                }
                return;
            }
            int k = bundle.getInt("offset");
            if (indicator != null && k != indicator.offset)
            {
                indicator.setOffset(k);
                indicator.postInvalidate();
                // The pending hide is cancelled before any new one is posted, so only the latest
                // offset change's 300 ms timer is left.
                handler.removeCallbacks(hideRunnable);
                if (showRequested && autoHide)
                {
                    setVisibility(View.VISIBLE);
                    handler.postDelayed(hideRunnable, 300L);
                    return;
                }
            }
        } else
        {
            int l = bundle.getInt("total");
            setTotal(l);
            return;
        }
    }

    /**
     * Switches the dot indicator to its numeric style; the slider is not affected.
     */
    public final void showIndicator()
    {
        if (screenIndicator != null)
        {
            screenIndicator.setNumericStyle();
        }
    }

    /**
     * Switches the dot indicator to its light style; the slider is not affected.
     */
    public final void hideIndicator()
    {
        if (screenIndicator != null)
        {
            screenIndicator.setLightStyle();
        }
    }

    /**
     * The page is passed to the indicator only in dot mode and only when it is non-negative. A
     * negative value still resets the hide timer, but it leaves current unchanged.
     */
    public final void setCurrent(int i)
    {
        if (indicator != null && total <= sliderThreshold && i >= 0)
        {
            indicator.setCurrentPage(i);
        }
        handler.removeCallbacks(hideRunnable);
        if (showRequested && autoHide)
        {
            setVisibility(View.VISIBLE);
            handler.postDelayed(hideRunnable, 300L);
        }
        if (i >= 0)
        {
            current = i;
            postInvalidate();
        }
    }

}
