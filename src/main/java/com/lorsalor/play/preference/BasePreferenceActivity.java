/*
 * Base of settings screens. onCreate builds the header and the list, and a subclass then calls
 * loadPreferences with its XML to fill the list. PreferenceListAdapter asks each Preference for a
 * fresh row and hands it to onPreferenceBound for the subclass to fill in. Row taps go to
 * onItemClick, which this abstract class leaves to its subclasses.
 */
package com.lorsalor.play.preference;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorsalor.play.R;
import com.lorsalor.play.app.BaseActivity;
import com.lorsalor.play.util.LanguagePrefs;
import com.lorsalor.ui.header.HeaderBar;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * A settings screen: a header titled by the "title" extra with a back button, over a list whose
 * rows are the preferences of one XML screen.
 */
public abstract class BasePreferenceActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * A flat list of preference objects in XML order; a row's position is its index here.
     */
    private List preferences = new ArrayList();
    private HeaderBar headerBar;
    private ListView listView;
    private PreferenceListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.header_list);
        setupWindow(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        headerBar = new HeaderBar(findViewById(R.id.headbar));
        headerBar.setLeftButtonVisible(true);
        headerBar.getLeftButton().setText(getString(R.string.back));
        headerBar.getLeftButton().setBackgroundResource(R.drawable.header_left_bg);
        headerBar.getLeftButton().setOnClickListener(this);
        headerBar.getTitleView().setText(getIntent().getStringExtra("title"));
        // INVISIBLE rather than GONE keeps the button's space in the header.
        headerBar.getRightButton().setVisibility(View.INVISIBLE);

        listView = (ListView) findViewById(android.R.id.list);
        listView.setOnItemClickListener(this);
    }

    /**
     * Creates each preference of the XML screen, by its class name, as the rows of the list.
     */
    protected void loadPreferences(int xmlId) {
        // Call only after onCreate, because the new adapter is set on listView, which onCreate
        // finds. Clearing first lets a second call replace the rows.
        preferences.clear();
        XmlResourceParser parser = getResources().getXml(xmlId);
        // The attribute set follows the parser, so each constructor reads the attributes of the
        // tag the parser is on.
        AttributeSet attrs = Xml.asAttributeSet(parser);
        try {
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                // Depth 1 is the PreferenceScreen itself.
                if (type == XmlPullParser.START_TAG && parser.getDepth() > 1) {
                    // The tag name must be a fully qualified class with a (Context, AttributeSet)
                    // constructor, e.g. android.preference.CheckBoxPreference. Every tag below the
                    // root becomes a row, at any depth, so nested tags are flattened into this one
                    // list.
                    preferences.add(Class.forName(parser.getName())
                            .getConstructor(Context.class, AttributeSet.class)
                            .newInstance(this, attrs));
                }
            }
        } catch (Exception e) {
            // Any parse, class lookup or constructor failure ends here, so a bad screen fails at
            // once and names the XML id.
            throw new IllegalStateException("Bad preference screen " + xmlId, e);
        } finally {
            parser.close();
        }
        adapter = new PreferenceListAdapter(this);
        listView.setAdapter(adapter);
    }

    public Preference getPreference(int position) {
        return (Preference) preferences.get(position);
    }

    public String getPreferenceKey(int position) {
        return getPreference(position).getKey();
    }

    int getPreferenceCount() {
        return preferences.size();
    }

    /**
     * Called each time a preference's row is bound, to set its summary, tick and language.
     */
    protected abstract void onPreferenceBound(View preference, Preference item);

    @Override
    protected void onResume() {
        super.onResume();
        // Rows are bound again, so they follow choices made on the screens this one opened.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The header's text is converted again on each resume, so a language change shows when the
        // screen returns.
        applyLanguage(findViewById(R.id.headbar), LanguagePrefs.getLanguage(this));
    }

    @Override
    public void onClick(View v) {
        if (v == headerBar.getLeftButton()) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Must follow super.onBackPressed, which finishes the screen, so the screen slides out to
        // the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
