package com.google.ar.sceneform;

import com.google.ar.core.Pose;

/** Static utility class for converting {@link Pose} objects to math representations. */
class a_2 {
  static com.google.ar.sceneform.math.Vector3 a(Pose pose) {
    return new com.google.ar.sceneform.math.Vector3(pose.tx(), pose.ty(), pose.tz());
  }

  /**
   * Components are passed in x, y, z, w order; translation is ignored.
   */
  static com.google.ar.sceneform.math.Quaternion b(Pose pose) {
    return new com.google.ar.sceneform.math.Quaternion(pose.qx(), pose.qy(), pose.qz(), pose.qw());
  }
}
