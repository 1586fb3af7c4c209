/*
 * Holds one order row: identifier, name, date, image, order number, prices and income as strings,
 * plus integer source-type and status codes, on top of CommBean's common fields.
 */
package com.norronor.fanli.bean;

public class UserOrderBean extends CommBean{
	
	private Long orderId;
	private String Name;
	private String Date;
	private String imgUrl;
	private String BianHao;
	private String Price;
	private String youHuiPrice;
	private String Income;

	//订单来源类型
	private int OrderSourceType;
	/**
	 * Status :  订单状态
	 */
	
	private int Status;

	/**
	 * Both int codes read 0 until set, and this class defines no meaning for any of their values.
	 */
	public int getOrderSourceType() {
		return OrderSourceType;
	}

	public void setOrderSourceType(int orderSourceType) {
		OrderSourceType = orderSourceType;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public String getName() {
		return Name;
	}

	public String getDate() {
		return Date;
	}

	public String getImgUrl() {
		return imgUrl;
	}
	public String getBianHao() {
		return BianHao;
	}

	/**
	 * The orderId is a Long, so it is null until setOrderId runs; unboxing it before then throws
	 * NullPointerException.
	 */
	public Long getOrderId() {
		return orderId;
	}
	public String getIncome() {
		return Income;
	}

	public String getPrice() {
		return Price;
	}
	public String getYouHuiPrice() {
		return youHuiPrice;
	}
	/**
	 * Fields whose names begin with a capital letter are assigned without this, since the
	 * lowercase parameter already differs.
	 */
	public void setDate(String date) {
		Date = date;
	}
	public void setName(String name) {
		Name = name;
	}
	
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setBianHao(String bianHao) {
		BianHao = bianHao;
	}
	
	public void setIncome(String income) {
		Income = income;
	}
	
	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
	
	public void setPrice(String price) {
		Price = price;
	}
	
	public void setYouHuiPrice(String youHuiPrice) {
		this.youHuiPrice = youHuiPrice;
	}
	/**
	 * Returns CommBean's toString unchanged; no order fields are added here.
	 */
	@Override
	public String toString() {
		return super.toString();
	}
}
