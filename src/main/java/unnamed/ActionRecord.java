/*
 * Holds one action entry (time, type, RPM, cost, publisher and unit) as a Gson-mapped value
 * object, with value-based equality so that equal entries compare and hash alike.
 */
package unnamed;

// Запись о действии, сериализуемая через Gson
public final class ActionRecord {
    /**
     * Stores the arguments as given, with no checks; actTime goes into the time field.
     */
    public ActionRecord(String actTime, String actionType, double rpm, double cost, String publisher, long unit){
        super();
        this.time = actTime;
        this.actionType = actionType;
        this.rpm = rpm;
        this.cost = cost;
        this.publisher = publisher;
        this.unit = unit;
    }

    // Время действия.
    @com.google.gson.annotations.SerializedName(value = "time")
    public String time;

    // Тип действия
    @com.google.gson.annotations.SerializedName(value = "actionType")
    public String actionType;

    // Доход на тысячу показов (RPM)
    @com.google.gson.annotations.SerializedName(value = "rpm")
    public double rpm;

    // Цена показа
    @com.google.gson.annotations.SerializedName(value = "cost")
    public double cost;

    /**
     * Serialized under the short JSON key "pub", not under the field name.
     */
    @com.google.gson.annotations.SerializedName(value = "pub")
    public String publisher;

    @com.google.gson.annotations.SerializedName(value = "unit")
    public long unit;

    /**
     * Equality uses all six fields, as hashCode does. This record's actionType and time must be
     * non-null, or equals throws.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if ((other == null) || (this.getClass() != other.getClass())) return false;
        ActionRecord ar = (ActionRecord)other;
        // Doubles go through Double.compare, so NaN equals NaN and 0.0 differs from -0.0, which
        // matches Double.hashCode below; publisher is the only reference field compared
        // null-safely.
        return this.actionType.equals(ar.actionType) && this.time.equals(ar.time)
                && Double.compare(rpm, ar.rpm) == 0 && Double.compare(cost, ar.cost) == 0
                && java.util.Objects.equals(publisher, ar.publisher) && unit == ar.unit;
    }

    @Override
    public final int hashCode() {
        // Null time, actionType or publisher each contribute 0 here, so hashCode works even on
        // records whose equals would throw.
        return (((((217 + (this.time == null ? 0 : this.time.hashCode())) * 31
                + (this.actionType == null ? 0 : this.actionType.hashCode())) * 31
                + Double.valueOf(rpm).hashCode()) * 31
                + Double.valueOf(cost).hashCode()) * 31
                + (publisher == null ? 0 : publisher.hashCode())) * 31
                + Long.valueOf(unit).hashCode();
    }
}
