package cn.torrenor.market.model;

/**
 * Served area (school or community) of a city district; the chosen one is kept in prefs ("area").
 */
public class Area {

    private String name;
    private Long id;
    /**
     * 1 WeChat pay, 2 cash on delivery, 3 both (old SaveOrderActivity).
     */
    private int payType;
    /**
     * DeliverTypeEnum key.
     */
    private Integer deliverType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public Integer getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(Integer deliverType) {
        this.deliverType = deliverType;
    }
}
