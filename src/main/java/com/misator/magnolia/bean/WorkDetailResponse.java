/*
 * Holds a flat record of thirty fields, mostly strings plus a few ints, floats, longs and two
 * string lists, and moves it between Android components as a Parcel. writeToParcel writes every
 * field in one fixed order, and the protected Parcel constructor reads them back in that same
 * order. The two lists must therefore stay aligned whenever a field is added, removed or moved.
 * CREATOR is how Android turns a parcel back into an instance or a typed array.
 */
package com.misator.magnolia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WorkDetailResponse implements Parcelable {
    private String canVisitTime;
    /**
     * The only boxed id in the class. It is written with writeValue, so null survives the round
     * trip, while orderId is a primitive long and reads as 0 when never set.
     */
    private Long communityId;
    private String communityName;
    private String contactName;
    private String contactPhone;
    private String createDate;
    private String houseName;
    private long orderId;
    private String problemDetail;
    /**
     * A null list is written as a negative length, and createStringArrayList turns that back into
     * null, so callers must check for null as well as for an empty list.
     */
    private List<String> problemImage;
    private String problemTypeMsg;
    /**
     * Primitive ints default to 0 when never set, and a parcel cannot tell that apart from a real
     * 0.
     */
    private int reminderCount;
    private int urgentLevel;
    private String urgentLevelMsg;
    private String userId;
    private String userName;
    private int status;
    private String statusMsg;
    /**
     * Amounts and ratings are floats, carried with writeFloat/readFloat at single precision, so a
     * value such as 0.1 travels as its nearest float.
     */
    private float billAmount;
    /**
     * Kept as an int rather than a boolean, so writeInt carries any number the source set, not
     * just 0 or 1.
     */
    private int isComment;
    private float payAmount;
    private String payDate;
    private String payTypeMsg;
    private float responseSpeed;
    private float serviceQuality;
    private String content;
    private String dealDetail;
    private String dealStatusMsg;
    private String dealEndDate;

    public float getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(float billAmount) {
        this.billAmount = billAmount;
    }

    public float getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }

    /**
     * Declared among the accessors but parceled between dealDetail and dealStatusMsg; its place in
     * writeToParcel, not its place in the source, decides the wire order.
     */
    private List<String> dealImages;
    public float getResponseSpeed() {
        return responseSpeed;
    }

    public void setResponseSpeed(float responseSpeed) {
        this.responseSpeed = responseSpeed;
    }

    public float getServiceQuality() {
        return serviceQuality;
    }

    public void setServiceQuality(float serviceQuality) {
        this.serviceQuality = serviceQuality;
    }

    public String getDealEndDate() {
        return dealEndDate;
    }

    public void setDealEndDate(String dealEndDate) {
        this.dealEndDate = dealEndDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDealDetail() {
        return dealDetail;
    }

    public void setDealDetail(String dealDetail) {
        this.dealDetail = dealDetail;
    }

    /**
     * Returns the held list reference itself, so a caller that edits it edits this object's list
     * too.
     */
    public List<String> getDealImages() {
        return dealImages;
    }

    public void setDealImages(List<String> dealImages) {
        this.dealImages = dealImages;
    }

    public String getDealStatusMsg() {
        return dealStatusMsg;
    }

    public void setDealStatusMsg(String dealStatusMsg) {
        this.dealStatusMsg = dealStatusMsg;
    }
    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getPayTypeMsg() {
        return payTypeMsg;
    }

    public void setPayTypeMsg(String payTypeMsg) {
        this.payTypeMsg = payTypeMsg;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCanVisitTime() {
        return canVisitTime;
    }

    public void setCanVisitTime(String canVisitTime) {
        this.canVisitTime = canVisitTime;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getProblemDetail() {
        return problemDetail;
    }

    public void setProblemDetail(String problemDetail) {
        this.problemDetail = problemDetail;
    }

    public List<String> getProblemImage() {
        return problemImage;
    }

    public void setProblemImage(List<String> problemImage) {
        this.problemImage = problemImage;
    }

    public String getProblemTypeMsg() {
        return problemTypeMsg;
    }

    public void setProblemTypeMsg(String problemTypeMsg) {
        this.problemTypeMsg = problemTypeMsg;
    }

    public int getReminderCount() {
        return reminderCount;
    }

    public void setReminderCount(int reminderCount) {
        this.reminderCount = reminderCount;
    }

    public int getUrgentLevel() {
        return urgentLevel;
    }

    public void setUrgentLevel(int urgentLevel) {
        this.urgentLevel = urgentLevel;
    }

    public String getUrgentLevelMsg() {
        return urgentLevelMsg;
    }

    public void setUrgentLevelMsg(String urgentLevelMsg) {
        this.urgentLevelMsg = urgentLevelMsg;
    }

    /**
     * Leaves every reference null and every primitive 0, ready to be filled by setters.
     */
    public WorkDetailResponse() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. Each write must match the read at the same position in
        // the Parcel constructor; for example, the eighth write is orderId as a long and the
        // eighth read is readLong into orderId.
        dest.writeString(this.canVisitTime);
        dest.writeValue(this.communityId);
        dest.writeString(this.communityName);
        dest.writeString(this.contactName);
        dest.writeString(this.contactPhone);
        dest.writeString(this.createDate);
        dest.writeString(this.houseName);
        // Written as a raw long with no null marker, unlike communityId above.
        dest.writeLong(this.orderId);
        dest.writeString(this.problemDetail);
        // writeStringList writes the size and then each string, or a negative size for a null
        // list.
        dest.writeStringList(this.problemImage);
        dest.writeString(this.problemTypeMsg);
        dest.writeInt(this.reminderCount);
        dest.writeInt(this.urgentLevel);
        dest.writeString(this.urgentLevelMsg);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeInt(this.status);
        dest.writeString(this.statusMsg);
        // Floats and ints are interleaved here, so swapping billAmount and isComment on one side
        // only would read the float's bit pattern back as an int.
        dest.writeFloat(this.billAmount);
        dest.writeInt(this.isComment);
        dest.writeFloat(this.payAmount);
        dest.writeString(this.payDate);
        dest.writeString(this.payTypeMsg);
        dest.writeFloat(this.responseSpeed);
        dest.writeFloat(this.serviceQuality);
        dest.writeString(this.content);
        dest.writeString(this.dealDetail);
        dest.writeStringList(this.dealImages);
        dest.writeString(this.dealStatusMsg);
        dest.writeString(this.dealEndDate);
    }

    protected WorkDetailResponse(Parcel in) {
        this.canVisitTime = in.readString();
        // readValue returns null when the writer stored null and a Long otherwise, which is why
        // the result is cast rather than unboxed.
        this.communityId = (Long) in.readValue(Long.class.getClassLoader());
        this.communityName = in.readString();
        this.contactName = in.readString();
        this.contactPhone = in.readString();
        this.createDate = in.readString();
        this.houseName = in.readString();
        this.orderId = in.readLong();
        this.problemDetail = in.readString();
        // createStringArrayList allocates a fresh ArrayList, so the rebuilt object does not share
        // a list with the one that was written.
        this.problemImage = in.createStringArrayList();
        this.problemTypeMsg = in.readString();
        this.reminderCount = in.readInt();
        this.urgentLevel = in.readInt();
        this.urgentLevelMsg = in.readString();
        this.userId = in.readString();
        this.userName = in.readString();
        this.status = in.readInt();
        this.statusMsg = in.readString();
        this.billAmount = in.readFloat();
        this.isComment = in.readInt();
        this.payAmount = in.readFloat();
        this.payDate = in.readString();
        this.payTypeMsg = in.readString();
        this.responseSpeed = in.readFloat();
        this.serviceQuality = in.readFloat();
        this.content = in.readString();
        this.dealDetail = in.readString();
        // Same handling as problemImage: a list written as null comes back null.
        this.dealImages = in.createStringArrayList();
        this.dealStatusMsg = in.readString();
        this.dealEndDate = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances, and newArray sizes typed
     * arrays when a parcel holds an array of these records.
     */
    public static final Creator<WorkDetailResponse> CREATOR = new Creator<WorkDetailResponse>() {
        @Override
        public WorkDetailResponse createFromParcel(Parcel source) {
            return new WorkDetailResponse(source);
        }

        @Override
        public WorkDetailResponse[] newArray(int size) {
            return new WorkDetailResponse[size];
        }
    };
}
