package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Result;

/** Stand-in for Tag Manager's loaded container (see TagManager). */
public interface ContainerHolder extends Result {
}
