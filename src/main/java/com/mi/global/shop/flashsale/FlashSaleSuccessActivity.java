/*
 * Shows the screen after a flash sale succeeds. It reads a title, a sale name and recommended
 * goods from the launching Intent and lists the goods through FlashSaleProductSuccessAdapter.
 * addCartRequest builds the cart-add URL and queues it through RequestManager, tagged with TAG; on
 * success it raises the cart count and shows a toast. The cart count is refreshed on every resume.
 */
package com.mi.global.shop.flashsale;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mi.global.shop.R;
import com.mi.global.shop.activity.BaseActivity;
import com.mi.global.shop.cart.ShoppingCartActivityV2;
import com.mi.global.shop.cart.model.CartAddResult;
import com.mi.global.shop.request.ResponseListener;
import com.mi.global.shop.request.GoApiRequest;
import com.mi.global.shop.util.ApiUrls;
import com.mi.util.ToastUtil;
import com.mi.util.RequestManager;

import java.util.ArrayList;

public class FlashSaleSuccessActivity extends BaseActivity{

    private static final String TAG="FlashSaleSuccessActivity";

    private FlashSaleProductSuccessAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Recommended goods from the Intent; stays null when that extra is missing.
     */
    private ArrayList<FlashSaleOpenBuyInfoResult.RecommandGood> recommendList;
    private String saleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout=R.layout.activity_flash_sale_success;
        setContentLayout(layout);
        initViews();
    }

    private void initViews() {
        mBackView.setVisibility(View.VISIBLE);
        Intent intent= getIntent();
        String title = "";
        if (intent!=null){
            title = intent.getStringExtra("extra_flash_sale_success_title");
            saleName = intent.getStringExtra("extra_flash_sale_success_name");
            recommendList = intent.getParcelableArrayListExtra("extra_flash_sale_success_recommend");
            setTitle(title + "-" + getString(R.string.flash_sale_product_sale));
        }
        recyclerView = (RecyclerView) findViewById(R.id.rv_product_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FlashSaleProductSuccessAdapter(this,saleName);
        // Without a recommendation list the adapter gets neither data nor the footer view.
        if (recommendList != null) {
            adapter.setData(recommendList);
            View layout = LayoutInflater.from(this).inflate(R.layout.fragment_flash_sale_footer, null);
            adapter.addFooterView(layout);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart count each time this screen returns, including after the cart screen
        // that startCartActivity opens.
        updateShoppingCart();
    }

    @Override
    public void startCartActivity() {
        startActivityForResult(new Intent(this, ShoppingCartActivityV2.class), 22);
    }

    public void addCartRequest(String gid, String type, long sale_id) {
        // A null or empty goods id sends no request.
        if (TextUtils.isEmpty(gid)) {
            return;
        }

        String type2="bigtap";
        // A null or empty type sends an empty string where bigtap would go and passes type through
        // unchanged; any other type sends bigtap followed by that type.
        String s = ApiUrls.buildCartAddUrl(ApiUrls.getCartAddUrl(), gid, "", "", "1", TextUtils.isEmpty(type) ? "" : type2, type, "");

        ResponseListener listener=new ResponseListener<CartAddResult>() {
            @Override
            public void onSuccess(CartAddResult result) {
                // Adds one to the locally held cart count instead of reloading it.
                updateShoppingCart(getShoppingCart()+1);
                ToastUtil.show(FlashSaleSuccessActivity.this,
                        getString(R.string.flash_sale_cart_add_success), Toast.LENGTH_SHORT);
            }

            @Override
            public void onError(String err) {
                super.onError(err);
            }
        };
        GoApiRequest request=new GoApiRequest<CartAddResult>(s, CartAddResult.class, listener);
        // Attaches the caller's sale id to the request.
        request.setSaleId(sale_id);
        request.setTag((Object) TAG);
        RequestManager.getInstance().add(request);
    }
}
