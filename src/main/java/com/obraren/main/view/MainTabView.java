/*
 * A single bottom tab made of a background image, a GIF-capable icon and a title, inflated from
 * main_tab_view. bindTab stores the tab data, keeping the old data when given null, and the
 * selection state. refreshView then loads the selected or unselected icon URL through Glide and
 * colours the title. Loaded drawables go into the caches from setIconCaches, keyed by tab id and
 * shared with the parent layout. setColors and setIconCaches must run before the first bindTab,
 * which needs a non-null bean.
 */
package com.obraren.main.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obraren.app.StringCodec;
import com.obraren.main.R;
import com.obraren.main.tab.bean.MainTabBean;

import java.util.HashMap;

import unnamed.DisplayUtils;

import pl.droidsonroids.gif.GifImageView;

public class MainTabView extends RelativeLayout {
    private HashMap<Integer, Drawable> selectedIconCache;
    private HashMap<Integer, Drawable> unselectedIconCache;
    private ImageView backgroundView;
    private GifImageView iconView;
    private TextView titleView;

    private MainTabBean tabBean;
    private int unselectedColor;
    private int selectedColor;
    private boolean selected = false;

    public MainTabView(Context context) {
        super(context);
        initViews(context);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MainTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.main_tab_view, this, true);
        iconView = findViewById(R.id.tab_icon);
        backgroundView = findViewById(R.id.iv_tab_bg);
        titleView = findViewById(R.id.tab_name);
    }

    /**
     * Glide's GifDrawable animates only after start(). Other drawables are left as they are.
     */
    private void startGifIfNeeded(Drawable drawable) {
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).start();
        }
    }

    /**
     * A null URL becomes "" so toLowerCase cannot fail. The suffix test is case-insensitive
     * because the URL is lowercased first, and it picks the GIF path.
     */
    private void loadIcon(final Context context, final GifImageView imageView, String url, final HashMap cache, final int hashCode) {
        String urlStr = url != null ? url : "";
        if (urlStr.toLowerCase().endsWith(StringCodec.decode(""))) {
            // DATA keeps the original downloaded bytes on disk, so later GIF loads can skip the
            // network.
            Glide.with(context).asGif().load(urlStr).diskCacheStrategy(
                    DiskCacheStrategy.DATA).into(new SimpleTarget<GifDrawable>() {
                @Override
                public void onResourceReady(@NonNull GifDrawable gifDrawable, @Nullable Transition<? super GifDrawable> transition) {
                    // Stores the result in whichever cache the caller passed, selected or
                    // unselected, under the tab id.
                    cache.put(hashCode, gifDrawable);
                    if (imageView != null) {
                        imageView.setImageDrawable(gifDrawable);
                        startGifIfNeeded(gifDrawable);
                    }
                }
            });
        } else {
            Glide.with(context).load(urlStr).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                    cache.put(hashCode, drawable);
                    if (imageView != null) {
                        imageView.setImageDrawable(drawable);
                    }
                }
            });
        }
    }

    private void refreshView() {
        Context context = getContext();
        // The tab id is the cache key, so tabs sharing an id share cache entries.
        int hashCode = tabBean.id;
        iconView.setVisibility(VISIBLE);
        if (selected) {
            loadIcon(context, iconView, tabBean.iconSelected, selectedIconCache, hashCode);
        } else {
            loadIcon(context, iconView, tabBean.iconUnSelected, unselectedIconCache, hashCode);
        }
        titleView.setText(tabBean.title);
        if (selected) {
            titleView.setTextColor(selectedColor);
        } else {
            titleView.setTextColor(unselectedColor);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only this view's references are dropped. The parent's maps stay as they were.
        unselectedIconCache = null;
        selectedIconCache = null;
    }

    public void setColors(int unselectedColor, int selectedColor) {
        this.unselectedColor = unselectedColor;
        this.selectedColor = selectedColor;
    }

    public MainTabBean getTabBean() {
        return tabBean;
    }

    public void setIconSize() {
        if (iconView == null) return;
        // The cast relies on the icon's parent in main_tab_view being a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        // A raised center tab gets a 48dp square icon pushed down 10dp.
        layoutParams.width = DisplayUtils.dpToPx(getContext(), 48);
        layoutParams.height = DisplayUtils.dpToPx(getContext(), 48);
        layoutParams.topMargin = DisplayUtils.dpToPx(getContext(), 10);
        iconView.setLayoutParams(layoutParams);
    }

    public void setIconCaches(HashMap unselectedIcons, HashMap selectedIcons) {
        unselectedIconCache = unselectedIcons;
        selectedIconCache = selectedIcons;
    }

    public void bindTab(MainTabBean tabBean, boolean select) {

        // A null bean keeps the previous data. MainTabLayout.selectTab relies on this to toggle
        // selection only.
        if (tabBean != null) {
            this.tabBean = tabBean;
        }
        selected = select;
        refreshView();
    }

    public void setBackgroundVisible(boolean visible) {
        if (backgroundView == null) return;
        // GONE also removes the background from layout measurement, not just from view.
        if (visible) backgroundView.setVisibility(VISIBLE);
        else backgroundView.setVisibility(GONE);
    }
}
