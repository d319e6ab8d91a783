package com.zalrovel.model;

/**
 * Carries a user's account, address, phone, package, balance, brand, name and error text as plain
 * strings set and read through paired accessors. isSuccess has a setter but no getter. Nothing
 * here checks or converts the values, so balance stays whatever text the caller supplied.
 */
public class UserProfile {
	private String userAccount;

	private String address;

	private String phone;

	private String phonePackage;

	private String balance;

	private String brand;

	private String name;

	/**
	 * Written only through setIsSuccess; no accessor in this class returns it.
	 */
	private String isSuccess;

	private String errorMsg;

	public String getAddress() {
		return address;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhonePackage() {
		return phonePackage;
	}

	public void setPhonePackage(String phonePackage) {
		this.phonePackage = phonePackage;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

}
