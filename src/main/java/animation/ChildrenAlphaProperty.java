/*
 * Lets the children of a ViewGroup be faded as one android.util.Property value, for example from
 * an ObjectAnimator. set stores the Float in a view tag and copies it to the alpha of each direct
 * child, and get reads that tag back.
 */
package animation;

import android.util.Property;
import android.view.ViewGroup;

import app.res.ViewIds;

public class ChildrenAlphaProperty extends Property {
	public static final Property childrenAlpha = new ChildrenAlphaProperty("childrenAlpha");

	private ChildrenAlphaProperty(String name) {
		super(Float.class, name);
	}

	public Float getChildrenAlpha(ViewGroup viewGroup) {
		// Reads the tag rather than the alpha of a child, because a group can have no children or
		// children with differing alpha; an untagged group reports fully opaque 1.0.
		Float alpha = (Float)viewGroup.getTag(ViewIds.childrenAlphaTag);
		if(alpha != null)
			;
		else
			alpha = Float.valueOf(1.0F);
		return alpha;
	}

	public void setChildrenAlpha(ViewGroup viewGroup, Float value) {
		float alpha = value.floatValue();
		// Tagging before the loop lets get report the value even when there are no children; a
		// null value has already failed at the unboxing on the line above.
		viewGroup.setTag(ViewIds.childrenAlphaTag, value);
		int childCount = viewGroup.getChildCount();
		// Only direct children present at this moment change; children added later keep their own
		// alpha.
		for(int j = 0; j < childCount; j++)
			viewGroup.getChildAt(j).setAlpha(alpha);
	}

	@Override
	public Object get(Object object) {
		float alpha = getChildrenAlpha((ViewGroup)object);
		return Float.valueOf(alpha);
	}

	@Override
	public void set(Object object, Object value) {
		setChildrenAlpha((ViewGroup)object, (Float)value);
	}
}
