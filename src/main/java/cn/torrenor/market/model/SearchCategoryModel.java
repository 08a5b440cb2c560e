/*
 * Holds a category's id, title and icon address. It implements Parcelable, so it can be written
 * into a Parcel and rebuilt from one through CREATOR.
 */
package cn.torrenor.market.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Goods category offered as a search tip (title and icon); passed between screens as a Parcelable.
 */
public class SearchCategoryModel implements Parcelable {

    private Long id;
    private String title;
    private String iconUrl;

    public SearchCategoryModel() {
    }

    protected SearchCategoryModel(Parcel in) {
        // Fields are read in the order writeToParcel writes them: id, then title, then iconUrl.
        // Changing the order on one side only mixes up the values. readValue is used because id is
        // a boxed Long that may be null, which readLong could not carry.
        id = (Long) in.readValue(Long.class.getClassLoader());
        title = in.readString();
        iconUrl = in.readString();
    }

    public static final Creator<SearchCategoryModel> CREATOR = new Creator<SearchCategoryModel>() {
        @Override
        public SearchCategoryModel createFromParcel(Parcel in) {
            return new SearchCategoryModel(in);
        }

        @Override
        public SearchCategoryModel[] newArray(int size) {
            return new SearchCategoryModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 says the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(iconUrl);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
