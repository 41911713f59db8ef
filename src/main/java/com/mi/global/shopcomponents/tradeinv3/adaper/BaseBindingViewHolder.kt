/*
 * Gives RecyclerView holders direct access to the view binding they were inflated from.
 */
package com.mi.global.shopcomponents.tradeinv3.adaper

import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseViewHolder

class BaseBindingViewHolder<T : ViewBinding>(val binding: ViewBinding) : BaseViewHolder(binding.root)
