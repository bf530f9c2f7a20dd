/*
 * Tracks a zero-based page and a loading flag. isLastPage is true once (page + 1) * pageSize
 * reaches total: with page 0, size 10 and total 10 it is true, and with total 11 it is false.
 */
package com.dorlera.caronline.model;

public class Paging extends BaseResponse{
	private static final long serialVersionUID = 1L;
	public int page = 0;
	public int pageSize = 10;
	public int total;
	private boolean loading;
	
	public boolean isLoading() {
		return loading;
	}
	
	public void startLoading() {
		loading = true;
	}

	public void stopLoading() {
		loading = false;
	}
	
	public boolean isLastPage() {
		return  total <= (page + 1) * pageSize;
	}
	
	public void nextPage() {
		page = page + 1;
	}
}
