/*
 * View binding for a camera preview whose layout is merged into a caller-supplied parent. inflate
 * attaches LayoutIds.g to the parent and then finds the PreviewView inside it. It fails fast if
 * that view is missing. The parent itself becomes the binding's root.
 */
package zenvotra.sdk.coresdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

public final class CameraPreviewBinding
  implements ViewBinding
{
  public final View rootView;
  public final PreviewView previewView;
  
  public CameraPreviewBinding(View rootView, PreviewView previewView)
  {
    this.rootView = rootView;
    this.previewView = previewView;
  }
  
  public static CameraPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // With a non-null parent, this two-argument inflate attaches the inflated views to the parent,
    // so the lookup below searches the parent.
    inflater.inflate(LayoutIds.g, parent);
    int missingId = ViewIds.z;
    PreviewView previewView = parent.findViewById(missingId);
    if (previewView == null) {
      // The resource name turns the numeric id into a readable name for the error message.
      String resourceName = parent.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return new CameraPreviewBinding(parent, previewView);
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
