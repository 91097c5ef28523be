/*
 * Section listing group posts, each pairing a store group with a store post taken from the plus
 * data types.
 */
package tw.com.selrimex.data.shop;

import java.util.ArrayList;

import tw.com.selrimex.data.plus.StoreOrderPostData;
import tw.com.selrimex.data.plus.StorePostData;

public class PlusGroupPostData extends BaseShoppingData{


    public ArrayList<GroupPostData> items;

    public static class GroupPostData{
        public StoreOrderPostData.StoreGroupData group;
        public StorePostData post;
    }
}
