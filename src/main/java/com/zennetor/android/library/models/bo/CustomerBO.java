/*
 * Carries a customer's identity, contact details, counters and state between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor must handle fields in the same order, and
 * CREATOR is how the platform rebuilds instances. equals and hashCode cover every field and treat
 * null as its own value, so two instances built from the same data are equal and hash alike.
 */
package com.zennetor.android.library.models.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennetor.android.library.enumerator.CustomerState;

public class CustomerBO implements Parcelable {

    public String customerId;
    public String email;
    public String name;
    /**
     * Boxed types allow null, which writeValue and readValue carry across the parcel while
     * writeInt could not.
     */
    public Boolean doNotSell;
    public Integer alerts;
    public Integer bagItemCount;
    public CustomerState customerState;

    public CustomerBO(String customerId,
                      String email,
                      String name,
                      Boolean doNotSell,
                      Integer alerts,
                      Integer bagItemCount,
                      CustomerState customerState) {
        this.customerId = customerId;
        this.email = email;
        this.name = name;
        this.doNotSell = doNotSell;
        this.alerts = alerts;
        this.bagItemCount = bagItemCount;
        this.customerState = customerState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.customerId);
        dest.writeString(this.email);
        dest.writeString(this.name);
        // writeValue writes a type tag before each value, so a null field survives the round trip
        // and reads back as null.
        dest.writeValue(this.doNotSell);
        dest.writeValue(this.alerts);
        dest.writeValue(this.bagItemCount);
        // The enum goes over as its ordinal, with -1 standing for null; reordering the
        // CustomerState constants changes what a parcelled ordinal means.
        dest.writeInt(this.customerState == null ? -1 : this.customerState.ordinal());
    }

    @Override
    public String toString() {
        return "CustomerBO{" +
                "customerId='" + customerId + '\'' +
                ", email='" + email + '\'' +
                ", name='" + name + '\'' +
                ", doNotSell=" + doNotSell +
                ", alerts=" + alerts +
                ", bagItemCount=" + bagItemCount +
                ", customerState=" + customerState +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CustomerBO)) return false;

        CustomerBO that = (CustomerBO) o;

        // Each check returns false when exactly one side is null or the values differ; two nulls
        // count as equal.
        if (customerId != null ? !customerId.equals(that.customerId) : that.customerId != null)
            return false;
        if (email != null ? !email.equals(that.email) : that.email != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (doNotSell != null ? !doNotSell.equals(that.doNotSell) : that.doNotSell != null)
            return false;
        if (alerts != null ? !alerts.equals(that.alerts) : that.alerts != null) return false;
        if (bagItemCount != null ? !bagItemCount.equals(that.bagItemCount) : that.bagItemCount != null)
            return false;
        // Enum constants are singletons, so reference comparison is enough and also handles null
        // on either side.
        return customerState == that.customerState;

    }

    @Override
    public int hashCode() {
        // Combines the field hashes with the multiplier 31 over the same fields as equals, with
        // null contributing 0, which keeps hashCode consistent with equals.
        int result = customerId != null ? customerId.hashCode() : 0;
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (doNotSell != null ? doNotSell.hashCode() : 0);
        result = 31 * result + (alerts != null ? alerts.hashCode() : 0);
        result = 31 * result + (bagItemCount != null ? bagItemCount.hashCode() : 0);
        result = 31 * result + (customerState != null ? customerState.hashCode() : 0);
        return result;
    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them; a change to either method
     * must be mirrored in the other.
     */
    protected CustomerBO(Parcel in) {
        this.customerId = in.readString();
        this.email = in.readString();
        this.name = in.readString();
        this.doNotSell = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.alerts = (Integer) in.readValue(Integer.class.getClassLoader());
        this.bagItemCount = (Integer) in.readValue(Integer.class.getClassLoader());
        int tmpCustomerState = in.readInt();
        // -1 maps back to null; any other value indexes values(), so an ordinal beyond the current
        // constants throws ArrayIndexOutOfBoundsException.
        this.customerState = tmpCustomerState == -1 ? null : CustomerState.values()[tmpCustomerState];
    }

    public static final Parcelable.Creator<CustomerBO> CREATOR = new Parcelable.Creator<CustomerBO>() {
        @Override
        public CustomerBO createFromParcel(Parcel source) {
            return new CustomerBO(source);
        }

        @Override
        public CustomerBO[] newArray(int size) {
            return new CustomerBO[size];
        }
    };
}
