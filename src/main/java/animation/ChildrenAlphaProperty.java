package animation;

import android.util.Property;
import android.view.ViewGroup;

import app.res.ViewIds;

/**
 * Keeps the alpha in a view tag and copies it onto the children present at set time; children
 * added later keep their own alpha.
 */
public class ChildrenAlphaProperty extends Property {
	public static final Property childrenAlpha = new ChildrenAlphaProperty("childrenAlpha");

	private ChildrenAlphaProperty(String name) {
		super(Float.class, name);
	}

	public Float getChildrenAlpha(ViewGroup viewGroup) {
		Float float_ = (Float)viewGroup.getTag(ViewIds.childrenAlphaTag);
		// No tag means no alpha was ever set, so this reports fully opaque.
		if(float_ != null)
			;
		else
			float_ = Float.valueOf(1.0F);
		return float_;
	}

	public void setChildrenAlpha(ViewGroup viewGroup, Float value) {
		ViewGroup viewGroup2 = (ViewGroup)viewGroup;
		float alpha = value.floatValue();
		viewGroup2.setTag(ViewIds.childrenAlphaTag, value);
		int i = viewGroup2.getChildCount();
		for(int j = 0; j < i; j++)
			viewGroup2.getChildAt(j).setAlpha(alpha);
	}

	@Override
	public Object get(Object obj) {
		float float_ = getChildrenAlpha((ViewGroup)obj);
		return Float.valueOf(float_);
	}

	@Override
	public void set(Object obj, Object obj2) {
		setChildrenAlpha((ViewGroup)obj, (Float)obj2);
	}
}
