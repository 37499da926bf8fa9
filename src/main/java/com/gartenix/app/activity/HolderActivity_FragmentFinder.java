/*
 * Maps each of nine fragment classes to a fixed integer id and back, so a QMUI host activity can
 * refer to its first fragment by a number and later turn that number back into the class. The
 * constructor fills two hash maps with mirrored entries for ids 100 to 108, and both lookup
 * methods only read them.
 */
package com.gartenix.app.activity;

import com.gartenix.app.fragment.AddMoreGoodsFragment;
import com.gartenix.app.fragment.GoodsDetailFragment;
import com.gartenix.app.fragment.WebExplorerFragment;
import com.gartenix.app.fragment.address.AddressManagerFragment;
import com.gartenix.app.fragment.address.ShippingAddressFragment;
import com.gartenix.app.fragment.home.OrderFragment;
import com.gartenix.app.fragment.home.classify.ClassifyCategoryFragment;
import com.gartenix.app.fragment.money.InviteFriendsFragment;
import com.gartenix.app.fragment.order.OrderDetailFragment;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.first.FirstFragmentFinder;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public class HolderActivity_FragmentFinder implements FirstFragmentFinder {

    /**
     * Filled once in the constructor and never changed afterwards; it is the reverse of the
     * id-to-class map below.
     */
    private Map<Class<? extends QMUIFragment>, Integer> mClassToIdMap;
    private Map<Integer, Class<? extends QMUIFragment>> mIdToClassMap;

    public HolderActivity_FragmentFinder() {
        mClassToIdMap = new HashMap<>();
        mIdToClassMap = new HashMap<>();
        
        // Each class must get the same id in both maps. A class put in only one map would resolve
        // in one direction but not the other.
        mClassToIdMap.put(GoodsDetailFragment.class, 100);
        mIdToClassMap.put(100, GoodsDetailFragment.class);
        
        mClassToIdMap.put(OrderDetailFragment.class, 101);
        mIdToClassMap.put(101, OrderDetailFragment.class);
        
        mClassToIdMap.put(WebExplorerFragment.class, 102);
        mIdToClassMap.put(102, WebExplorerFragment.class);
        
        mClassToIdMap.put(OrderFragment.class, 103);
        mIdToClassMap.put(103, OrderFragment.class);
        
        mClassToIdMap.put(AddMoreGoodsFragment.class, 104);
        mIdToClassMap.put(104, AddMoreGoodsFragment.class);
        
        mClassToIdMap.put(ClassifyCategoryFragment.class, 105);
        mIdToClassMap.put(105, ClassifyCategoryFragment.class);
        
        mClassToIdMap.put(AddressManagerFragment.class, 106);
        mIdToClassMap.put(106, AddressManagerFragment.class);
        
        mClassToIdMap.put(ShippingAddressFragment.class, 107);
        mIdToClassMap.put(107, ShippingAddressFragment.class);
        
        mClassToIdMap.put(InviteFriendsFragment.class, 108);
        mIdToClassMap.put(108, InviteFriendsFragment.class);
        
    }

    @Override
    public Class<? extends QMUIFragment> getFragmentClassById(int id) {
        // Gives null for any id not registered here, for example 99 or 109.
        return mIdToClassMap.get(id);
    }

    @Override
    public int getIdByFragmentClass(Class<? extends QMUIFragment> cls) {
        // A null Integer would throw if unboxed, so an unregistered class, such as
        // QMUIFragment.class itself, returns -1 instead.
        Integer v = mClassToIdMap.get(cls);
        return v == null ? -1 : v;
    }
}
