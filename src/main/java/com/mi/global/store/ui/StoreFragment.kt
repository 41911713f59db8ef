package com.mi.global.store.ui

import home.StoreHomeFragment

/**
 * The store tab (index page of the layouts shop); its screen is [StoreHomeFragment].
 */
class StoreFragment : StoreHomeFragment()
