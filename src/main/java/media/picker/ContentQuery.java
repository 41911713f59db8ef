/*
 * Template for querying an Android content provider: subclasses supply the URI, projection,
 * selection, selection arguments and sort order, and mapRow turns each cursor row into a model
 * object. queryAll runs the query once, walks every row in cursor order and collects the non-null
 * models into a new list.
 */
package media.picker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

public abstract class ContentQuery {
    private Context context;

    public ContentQuery(Context context) {
        this.context = context;
    }

    public ArrayList queryAll() {
        ArrayList rows = new ArrayList();

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(getUri(), getProjection(), getSelection(), getSelectionArgs(), getSortOrder());
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Object model = mapRow(cursor);
                    // A null from mapRow drops that row, which lets subclasses filter rows while
                    // mapping.
                    if (model != null)
                        rows.add(model);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the cursor when an exception skipped the close inside the try block.
            if (cursor != null)
                cursor.close();
        }
        return rows;
    }

    protected abstract String getSortOrder();

    protected abstract String[] getProjection();

    protected abstract Uri getUri();

    protected abstract String getSelection();

    protected abstract String[] getSelectionArgs();

    protected abstract Object mapRow(Cursor cursor);
}
