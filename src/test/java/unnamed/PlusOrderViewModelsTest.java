/*
 * Walks a group-buy order through the plus-order view models against the local API server: load
 * the post, preview a cart, submit it, then read it back in the order list, the store's post list
 * and the order and shipment logs. A second test checks that a cart with an old post version fails
 * with 303 and that order and wallet pages end with status 5. Each await from the shared support
 * takes the LiveData to watch and the call that fills it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.selrimex.data.plus.OrderPostConfirmData;
import tw.com.selrimex.data.plus.OrderPostData;
import tw.com.selrimex.data.plus.OrderWalletData;
import tw.com.selrimex.data.plus.StoreOrderData;
import tw.com.selrimex.data.plus.StoreOrderLogData;
import tw.com.selrimex.data.plus.StoreOrderPostData;
import tw.com.selrimex.network.exception.ApiError;

@RunWith(RobolectricTestRunner.class)
public class PlusOrderViewModelsTest extends ViewModelTestSupport {
    /**
     * The %d takes the post version; with version 3 the cart reads {"post":{"version":3},...}. The
     * quantities 2 and 1 give the total quantity of 3 checked below.
     */
    private static final String CART = "{\"post\":{\"version\":%d},\"skus\":[{\"id\":\"sku1\",\"qty\":2},{\"id\":\"sku2\",\"qty\":1}]}";

    @Test
    public void orderMovesTheCartIntoTheOrders() {
        PlusOrderViewModel vm = new PlusOrderViewModel();
        OrderPostData post = await(vm.getCartResult(), () -> vm.loadOrder(context, "g1", "post1")).getData();
        assertEquals(2, post.skus.size());
        // The version just loaded goes into the cart, so the server accepts it as current.
        String cart = String.format(CART, post.version);
        OrderPostConfirmData preview = await(vm.getPostResult(), () -> vm.loadCart(context, "g1", "post1", cart)).getData();
        assertEquals(1400, preview.amount);
        // The final amount comes out 50 below the amount for this cart.
        assertEquals(1350, preview.finalAmount);
        assertEquals(3, preview.totalQty);
        assertEquals("Mango box", preview.post.title);
        // Submitting answers with the new order's id, used below to find the order and its logs.
        String orderId = await(vm.getConfirmResult(), () -> vm.submitOrder(context, "g1", "post1", cart)).getData();

        OrderViewModel orders = new OrderViewModel();
        Pair<Integer, StoreOrderData> unpaid = await(orders.getOrdersResult(),
                () -> orders.loadOrders(context, "g1", "unpaid", null, 2)).getData();
        // The pair's first value is the integer passed to loadOrders, 2 here.
        assertEquals(2, (int) unpaid.first);
        assertEquals(orderId, unpaid.second.orderList.get(0).orderItems.get(0).orderId);
        assertEquals(1350, unpaid.second.orderList.get(0).totalAmount);
        assertEquals(1, unpaid.second.tabCount.unpaid);
        // A null cursor means no further page.
        assertNull(unpaid.second.cursor);
        // The history: the earlier order, picked up.
        StoreOrderData history = await(orders.getOrders(), () -> orders.loadOrders(context, "g1", "history", null, 0)).getData().second;
        assertEquals("Lychee crate", history.orderList.get(0).orderItems.get(0).productTitle);
        StoreOrderPostData posts = await(orders.getStoreOrdersResult(), () -> orders.loadStoreOrders(context, "g1", "order", null)).getData();
        assertEquals(1, posts.posts.get(0).orderCount);

        OrderLogViewModel logs = new OrderLogViewModel();
        StoreOrderLogData log = await(logs.getLogs(), () -> logs.loadLogs(context, orderId, true)).getData();
        assertEquals("Order placed", log.orderLogs.get(0).logs.get(0).title);
        // The shipment's id is the order id with an s in front, and false selects the shipment's
        // log rather than the order's.
        StoreOrderLogData shipment = await(logs.getLogs(), () -> logs.loadLogs(context, "s" + orderId, false)).getData();
        assertTrue(shipment.isSingleShip());
        assertEquals("Waiting for payment", shipment.shiporderLog.logs.get(0).title);
    }

    @Test
    public void staleCartFailsWith303AndPagesEndWith5() {
        PlusOrderViewModel vm = new PlusOrderViewModel();
        // Version 1 is older than the post's, so the submit fails with 303 instead of placing an
        // order.
        Resource<String> stale = await(vm.getConfirmResult(), () -> vm.submitOrder(context, "g1", "post1", String.format(CART, 1)));
        assertEquals(3, stale.getStatus());
        assertEquals(303, ((ApiError) stale.getError()).getErrorCode());

        OrderViewModel orders = new OrderViewModel();
        // Starting from cursor 10 returns nothing more, which ends with status 5.
        assertEquals(5, await(orders.getOrdersResult(), () -> orders.loadOrders(context, "g1", "all", "10", 1)).getStatus());
        PlusOrderWalletViewModel wallet = new PlusOrderWalletViewModel();
        ResultPair<String, OrderWalletData> first = await(wallet.getResult(), () -> wallet.load(context, "g1", null)).getData();
        assertEquals(100, first.data.walletAmount);
        assertEquals("Fresh Fruit Club", first.data.groupName);
        // The cursor from the first wallet page leads to the end, status 5.
        assertEquals(5, await(wallet.getResult(), () -> wallet.load(context, "g1", first.cursor)).getStatus());
    }
}
