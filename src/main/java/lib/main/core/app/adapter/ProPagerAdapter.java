/*
 * Feeds a ViewPager from a list of ProBean. instantiateItem builds the page for a position through
 * the overridable page(), adds it to the container and returns the view itself as the page key.
 * isViewFromObject compares that key by identity, and destroyItem removes the same view.
 * Subclasses change only page(). The list is held as passed, so getCount reads its current size.
 */
package lib.main.core.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.ProBean;

import java.util.List;

/**
 * The pro sheet's pages: a picture, a title and a text each.
 */
public class ProPagerAdapter extends PagerAdapter {

    private final List<ProBean> beans;
    protected final Context context;

    public ProPagerAdapter(List<ProBean> beans, Context context) {
        this.beans = beans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = page(beans.get(position));
        container.addView(page);
        return page;
    }

    protected View page(ProBean bean) {
        // It is inflated with no parent, so the root's XML layout params are not applied and
        // nothing is attached here; instantiateItem adds the view to the container.
        View page = LayoutInflater.from(context).inflate(R.layout.item_pro_page, null);
        ((ImageView) page.findViewById(R.id.iv_pro_page)).setImageResource(bean.getSrc());
        ((TextView) page.findViewById(R.id.tv_pro_page_title)).setText(bean.getTitle());
        ((TextView) page.findViewById(R.id.tv_pro_page_content)).setText(bean.getContent());
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
