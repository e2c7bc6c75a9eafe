package com.lorsalor.play.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorsalor.core.font.FontItem;
import com.lorsalor.core.font.FontList;
import com.lorsalor.play.R;
import com.lorsalor.play.app.BaseActivity;
import com.lorsalor.play.util.FontPrefs;
import com.lorsalor.play.util.LanguagePrefs;
import com.lorsalor.ui.header.HeaderBar;

/**
 * Font picker. It lists every entry of fontList and marks the current font. Tapping an entry
 * stores it and closes the screen.
 */
public class TypefaceActivity extends BaseActivity implements View.OnClickListener, ViewGroup.OnHierarchyChangeListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    FontList fontList;
    protected ListView listView;
    protected View rootView;
    protected HeaderBar headerBar;

    public static void launch(Activity context, String title) {
        Intent intent = new Intent(context, TypefaceActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
        context.overridePendingTransition(2130968595, 2130968594);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition must come after super.onBackPressed() so it replaces the default closing
        // animation.
        this.overridePendingTransition(2130968593, 2130968596);
    }

    public void onChildViewAdded(View parent, View child) {
    }

    public void onChildViewRemoved(View parent, View child) {
    }

    public void onClick(View v) {
        // Only the left button is handled. The right button shares this listener but is hidden, so
        // its clicks do nothing here.
        if (v == this.headerBar.getLeftButton()) {
            this.onBackPressed();
            return;
        }
    }

    final Drawable getItemBackground(int pos) {
        int r = this.getItemBackgroundResId(pos);
        // A zero or negative id means no background, and the row keeps whatever it had before.
        if (r <= 0) {
            return null;
        } else {
            return this.getResources().getDrawable(r);
        }
    }

    // picks the list background for the first, middle, last or only item
    private int getItemBackgroundResId(int i) {
        // With 3 fonts: position 0 gives 2130837690, 1 gives 2130837686 and 2 gives 2130837684.
        // With one font, position 0 gives 2130837688.
        int i0 = i - 1;
        int i1 = i + 1;
        int i2 = this.fontList.size();
        return (i0 >= 0) ?
                (
                        (i1 >= i2) ?
                                (
                                        (i0 < 0) ?
                                                2130837689 :
                                                2130837684
                                ) :
                                2130837686
                )
                :
                (
                        (i1 >= i2) ?
                                2130837688 :
                                2130837690
                );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.rootView = View.inflate(this, 2130903100, null);
        this.setContentView(rootView);

        this.setupWindow(1);

        // The list must be loaded before the adapter is set, because the adapter reads its size
        // and entries straight from this field.
        this.fontList = new FontList();
        this.fontList.load();

        this.headerBar = new HeaderBar(this.findViewById(R.id.headbar));
        this.headerBar.setLeftButtonVisible(true);

        this.headerBar.getLeftButton().setOnClickListener(this);
        this.headerBar.getLeftButton().setText(this.getString(2131230779));
        this.headerBar.getLeftButton().setBackgroundResource(2130837748);
        // A missing "title" extra leaves the title as null.
        this.headerBar.getTitleView().setText(getIntent().getStringExtra("title"));
        this.headerBar.getTitleContainer().setBackgroundDrawable(null);
        this.headerBar.getRightButton().setOnClickListener(this);
        this.headerBar.getRightButton().setText(this.getString(2131230782));
        this.headerBar.getRightButton().setBackgroundResource(2130837752);
        this.headerBar.getRightButton().setVisibility(View.INVISIBLE);

        listView = (ListView) findViewById(android.R.id.list);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setAdapter(new TypefaceAdapter(this, this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        // The chosen font must have a URI. A null one throws at toString() below.
        FontItem item = ((TypefaceAdapter) parent.getAdapter()).getFont(pos);
        FontPrefs.setCurrentFontUri(item.getUri());
        // The URI is written to both FontPrefs and LanguagePrefs before closing.
        LanguagePrefs.saveFontUri(this, item.getUri().toString());
        this.onBackPressed();
    }

    public boolean onItemLongClick(AdapterView parent, View view, int pos, long id) {
        return false;
    }

    public void onResume() {
        super.onResume();
        // Applied on every resume, so the screen follows language changes made elsewhere.
        int x = LanguagePrefs.getLanguage(this);
        applyLanguage(rootView, x);
    }

    public void onScroll(AbsListView view, int first, int visible, int total) {
    }

    public void onScrollStateChanged(AbsListView view, int state) {
    }
}
