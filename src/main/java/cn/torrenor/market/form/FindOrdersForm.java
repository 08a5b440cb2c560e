package cn.torrenor.market.form;

/**
 * Request body of one page of the user's orders (MyOrderLogic, SimpleOrderListPresenter). A fresh
 * form asks for page 1 of 20.
 */
public class FindOrdersForm {

    private int pageNo = 1;
    private int pageSize = 20;
    private int status;
    private Long userId;
    /**
     * Old order list filter ("all").
     */
    private String payStatus;

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
