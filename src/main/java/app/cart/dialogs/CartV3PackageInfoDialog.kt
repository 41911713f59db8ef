/*
 * Shows a bottom-sheet dialog that lists a cart item's package entries. Each call to showPackages
 * sets the bottom padding and the title texts, then builds a new adapter, binds it to the recycler
 * with a vertical layout manager, loads the given list and shows the dialog. Tapping an entry
 * opens its jumpUrl through CartNavigator. Both the image and the title close the dialog.
 */
package app.cart.dialogs

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mi.global.shopcomponents.ShopResourceIds
import com.mi.global.shopcomponents.ShopStyleIds
import com.mi.global.shopcomponents.cartv3.adapter.CartV3PackageInfoAdapter
import com.mi.global.shopcomponents.cartv3.bean.CartUnitsItemInfo
import app.cart2.CartNavigator
import viewutil.ViewHelper
import shop.binding.RecyclerItemBinding

class CartV3PackageInfoDialog(context: Context) : Dialog(context, ShopStyleIds.bottomDialog) {
	private val logTag = "CartV3PackageInfoDialog"

	private val binding= RecyclerItemBinding.inflate(
            layoutInflater
        )

	/**
	 * Gives the dialog full width and wrapped height, anchored at the bottom of the screen with no
	 * padding, and enlarges the image's touch area by 20.
	 */
	init {
		setContentView(binding.getRoot())
		if (window != null) {
			window!!.decorView.setPadding(0, 0, 0, 0)
			window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
			window!!.setGravity(Gravity.BOTTOM)
		}
		ViewHelper.expandTouchArea(binding.image, 20)
		binding.image.setOnClickListener { view: View -> this.onBargainCloseClicked(view) }
		binding.title.setOnClickListener { view: View -> this.onFooterCloseClicked(view) }
	}


	private fun onBargainCloseClicked(view: View) {
		dismiss()
	}

	private fun onFooterCloseClicked(view: View) {
		dismiss()
	}

	fun showPackages(bottomPadding: Int, packages: MutableList<CartUnitsItemInfo>?) {
		// bottomPadding replaces the zero bottom padding set in init, on every call.
		window!!.decorView.setPadding(0, 0, 0, bottomPadding)
		binding.originalPrice.text = context.getString(ShopResourceIds.packageInfoTitle)
		binding.subtitle.text = context.getString(ShopResourceIds.packageInfoSubtitle)
		// 初始化Adapter
		val adapter: BaseQuickAdapter<CartUnitsItemInfo, BaseViewHolder> =
			CartV3PackageInfoAdapter { bean: CartUnitsItemInfo? ->
				CartNavigator.openWebUrl(
					binding.root.context, bean?.jumpUrl
				)
			}

		// 绑定线性布局管理器
		val recyclerView = binding.recyclerView
		recyclerView.setAdapter(adapter)
		val linearLayoutManager = LinearLayoutManager(binding.root.context)
		linearLayoutManager.setOrientation(RecyclerView.VERTICAL)
		recyclerView.setLayoutManager(linearLayoutManager)
		// The list passed in is the one handed to the adapter, so the adapter and caller share the
		// same list.
		adapter.setNewData(packages)
		show()
	}


}
