package cn.torrenor.market.model;

/**
 * A created share-coupons record; its id is the cid of the share link.
 */
public class ShareCouponsModel {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
