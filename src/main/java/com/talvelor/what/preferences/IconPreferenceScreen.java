/*
 * A Preference that uses its own layout and shows a drawable in that layout's image view with id
 * icon. The drawable comes from the icon XML attribute or from setIcon. setIcon stores a new
 * drawable and calls notifyChanged only when it differs from the current one. onBindView pushes
 * the stored drawable into the view each time the row is bound.
 */
package com.talvelor.what.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.talvelor.what.R;

public class IconPreferenceScreen extends Preference{
	private Drawable icon;

    public IconPreferenceScreen(Context context, AttributeSet attrs) {
        // A defStyle of 0 means the styled-attribute lookup uses no default style attribute.
        this(context, attrs, 0);
    }

    public IconPreferenceScreen(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        
        // Set a custom layout for this Preference
        setLayoutResource(R.layout.preference_icon);

        // Read icon value
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.IconPreferenceScreen, defStyle, 0);
        icon = a.getDrawable(R.styleable.IconPreferenceScreen_icon);
        // The TypedArray is recycled only after the drawable has been read from it.
        a.recycle();
    }
    
    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        
        // Bind the icon to the view
        ImageView imageView = (ImageView) view.findViewById(R.id.icon);
        // A layout without the image view, or a null icon, leaves the view as the layout drew it.
        if (imageView != null && icon != null) {
            imageView.setImageDrawable(icon);
        }
    } 

    @Override
    public void setIcon(Drawable icon) {
        // Null to null and the same drawable are no-ops. Drawable inherits equals from Object, so
        // a different instance of the same image still counts as a change and triggers
        // notifyChanged.
        if ((icon == null && this.icon != null) || (icon != null && !icon.equals(this.icon))) {
            this.icon = icon;
            notifyChanged();
        }
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }
}
