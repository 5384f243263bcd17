/*
 * Static helpers for the shopping cart. cartsEncod groups a flat goods list into a CartsInfo with
 * one ShopCarts per resource id, and cartsDecod flattens it back into OrderRelGoods order lines.
 * addCarts, addNum, subNum and delete change the cart list held by CacheManager in place. Of
 * these, only addCarts writes the cart to the database, as Gson JSON under the key carts_info.
 */
package com.jalsalix.letmedo.model;

import com.google.gson.Gson;
import com.jalsalix.letmedo.client.bean.order.GoodsResourceBean;
import com.jalsalix.letmedo.client.bean.order.OrderRelGoods;
import com.jalsalix.letmedo.manager.CacheManager;
import com.velvivio.core.data.DBManager;
import com.velvivio.core.data.LogManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 描述：购物车加减清空数据
 */
public class CartsCommonFuntion {
	
	/**
	 * 从数据库中查询出来的命令集合信息字符串格式化完整的GoodsResourceBeanand模型
	 * @param goodsResourceBeans
	 * @return
	 */
	public static CartsInfo cartsEncod(List<GoodsResourceBean> goodsResourceBeans) {
		CartsInfo cartsInfo = new CartsInfo();
		for (GoodsResourceBean goodsResourceBean : goodsResourceBeans) {
			boolean sameSDources = false;
			// Groups are matched by resource id as text. The first bean of a resource creates its
			// group with that id and the store name, and later beans are appended. For example,
			// resource ids 7, 9, 7 give two groups: 7 holds the first and third beans, and 9 holds
			// the second.
			if (cartsInfo.getShopCarts().size() > 0 && cartsInfo.getShopCarts() != null) {
				for (ShopCarts shopCarts : cartsInfo.getShopCarts()) {
					if (shopCarts.getResId().equals(goodsResourceBean.getResourceId().toString())) {
						sameSDources = true;
						shopCarts.getShopCarts().add(goodsResourceBean);
					}
				}
			}
			if(!sameSDources){
				ShopCarts shopCarts = new ShopCarts();
				shopCarts.getShopCarts().add(goodsResourceBean);
				shopCarts.setResId(goodsResourceBean.getResourceId() + "");
				shopCarts.setResName(goodsResourceBean.getStoreName());
				cartsInfo.getShopCarts().add(shopCarts);
			}
		}
		return cartsInfo;
	}
	
	/**
	 * 从数据库中查询出来的命令集合信息字符串格式化GoodsProductOrder
	 * @param cartsInfo
	 * @return
	 */
	public static List<OrderRelGoods> cartsDecod(CartsInfo cartsInfo) {
		List<OrderRelGoods> list = new ArrayList<OrderRelGoods>();
		for (ShopCarts shopCarts : cartsInfo.getShopCarts()) {
			for (GoodsResourceBean goodsResourceBean : shopCarts.getShopCarts()) {
				OrderRelGoods orderRelGoods = new OrderRelGoods();
				// The goods id goes through intValue, while the biaoke and resource ids are turned
				// into text and parsed, so a null id there throws NumberFormatException.
				orderRelGoods.setGoodsId((long) goodsResourceBean.getGoodsId().intValue());
				orderRelGoods.setNumber(goodsResourceBean.getNum());
				orderRelGoods.setBiaokeId(Long.parseLong(goodsResourceBean.getBiaokeId() + ""));
				orderRelGoods.setResourceId(Long.parseLong(goodsResourceBean.getResourceId() + ""));
				list.add(orderRelGoods);
			}
		}
		return list;
	}

	/**
	 * 添加命令到购物车中
	 * @param goodsResourceBean
	 */
	public static List<ShopCarts> addCarts(GoodsResourceBean goodsResourceBean) {

		// 从缓存中获取数据
		List<ShopCarts> list = CacheManager.getInstance().getShopCarts().getShopCarts();
		boolean sameGoods = false;
		// 比较购物车中是否已经存在此命令
		if (list != null && list.size() > 0) {
			boolean sameSDources = false;
			for (ShopCarts shopCarts : list) {
				// 判断是不是同一个商家
				if (shopCarts.getResId().equals(goodsResourceBean.getResourceId() + "")) {
					sameSDources = true;
					for (GoodsResourceBean tmp : shopCarts.getShopCarts()) {
						// A bean counts as already in the cart when its biaoke id equals that of
						// the group's first item and its goods id matches; then only the count
						// rises, with no database write. For example, a group holding goods 3 of
						// biaoke 2 at count 1 goes to count 2.
						if (goodsResourceBean.getBiaokeId().compareTo(shopCarts.getShopCarts().get(0).getBiaokeId()) == 0
								&& goodsResourceBean.getGoodsId().compareTo(tmp.getGoodsId()) == 0) {
							sameGoods = true;
							tmp.setNum(tmp.getNum() + 1); // 数量加1
							LogManager.e("num", tmp.getNum() + ""); 
							break;
						}
					}
					if (!sameGoods) {
						// A group holds items of one biaoke id at a time. For example, adding
						// goods 4 of biaoke 8 to the group above empties it, adds goods 4 and
						// records biaoke id 8.
						if (shopCarts.getShopCarts() != null && shopCarts.getShopCarts().size() > 0
								&& (goodsResourceBean.getBiaokeId().compareTo(shopCarts.getShopCarts().get(0).getBiaokeId()) != 0)) {
							// 删除和原有表客不一致的缓存信息
							shopCarts.getShopCarts().clear();
						}
						shopCarts.getShopCarts().add(goodsResourceBean); // 加入购物车部分
						shopCarts.setBiaokeId(goodsResourceBean.getBiaokeId() + "");
						// The whole cart from CacheManager is serialized on each write, not just
						// the changed group.
						DBManager.getInstance().update("carts_info",new Gson().toJson(CacheManager.getInstance().getShopCarts()));// 缓存数据库
					}
				}
			}
			if(!sameSDources){
				ShopCarts shopCarts = new ShopCarts();
				shopCarts.setResId(goodsResourceBean.getResourceId() + "");
				shopCarts.setResName(goodsResourceBean.getStoreName() + "");
				shopCarts.getShopCarts().add(goodsResourceBean);
				list.add(shopCarts);
				DBManager.getInstance().update("carts_info",new Gson().toJson(CacheManager.getInstance().getShopCarts()));// 缓存数据库
			}
			
		} else { // 商品列表为空
			ShopCarts shopCarts = new ShopCarts();
			shopCarts.setResId(goodsResourceBean.getResourceId() + "");
			shopCarts.setResName(goodsResourceBean.getStoreName()+"");
			shopCarts.getShopCarts().add(goodsResourceBean);
			list.add(shopCarts);
			DBManager.getInstance().update("carts_info",new Gson().toJson(CacheManager.getInstance().getShopCarts()));// 缓存数据库
		}
		return list;
	}

	/**
	 * 加数量
	 * 
	 * @param goodsResourceBean
	 */
	public static void addNum(GoodsResourceBean goodsResourceBean) {
		List<ShopCarts> list = CacheManager.getInstance().getShopCarts().getShopCarts();
		GoodsResourceBean cartsGoodsResourceBean = null;
		for (ShopCarts shopCarts : list) {
			for (GoodsResourceBean tmp : shopCarts.getShopCarts()) {
				// Matching is by goods id alone across all groups. The break leaves only the inner
				// loop, so if the id appears in more than one group, the last match is the one
				// changed.
				if (goodsResourceBean.getGoodsId().equals(tmp.getGoodsId())) {
					cartsGoodsResourceBean = tmp;
					break;
				}
			}
		}
		if (cartsGoodsResourceBean != null) {
			cartsGoodsResourceBean.setNum(cartsGoodsResourceBean.getNum() + 1);
		}
	}

	/**
	 * 减数量
	 * 
	 * @param goodsResourceBean
	 */
	public static void subNum(GoodsResourceBean goodsResourceBean) {
		List<ShopCarts> list = CacheManager.getInstance().getShopCarts().getShopCarts();
		GoodsResourceBean cartsGoodsResourceBean = null;
		for (ShopCarts shopCarts : list) {
			for (GoodsResourceBean tmp : shopCarts.getShopCarts()) {
				if (goodsResourceBean.getGoodsId().equals(tmp.getGoodsId())) {
					cartsGoodsResourceBean = tmp;
					break;
				}
			}
		}
		// A count of 1 is left unchanged, so the count never goes below 1.
		if (cartsGoodsResourceBean != null && cartsGoodsResourceBean.getNum() > 1) // 判断数量是否大于1
			cartsGoodsResourceBean.setNum(cartsGoodsResourceBean.getNum() - 1);
	}

	/**
	 * 删除列表中指定商品
	 * 
	 * @param goodsResourceBean
	 *            要删除的商品
	 */
	public static void delete(GoodsResourceBean goodsResourceBean) {
		List<ShopCarts> list = CacheManager.getInstance().getShopCarts().getShopCarts();
		GoodsResourceBean cartsGoodsResourceBean = null;
		// 获取商品项
		for (ShopCarts shopCarts : list) {
			for (GoodsResourceBean tmp : shopCarts.getShopCarts()) {
				if (goodsResourceBean.getGoodsId().equals(tmp.getGoodsId())) {
					cartsGoodsResourceBean = tmp;
					break;
				}
			}
		}
		// 出现商品项不为空
		if (cartsGoodsResourceBean != null) {
			// The found object is removed from every group, and any group left empty is dropped.
			// The explicit iterator allows that removal during the loop without a
			// ConcurrentModificationException.
			for (Iterator<ShopCarts> iterator = list.iterator(); iterator.hasNext();) {
				ShopCarts shopCarts = iterator.next();
				shopCarts.getShopCarts().remove(cartsGoodsResourceBean);
				if (shopCarts.getShopCarts() == null || shopCarts.getShopCarts().size() == 0) {
					iterator.remove();
				}
			}
		}
	}

}
