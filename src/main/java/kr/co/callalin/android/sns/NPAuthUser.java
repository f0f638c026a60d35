package kr.co.callalin.android.sns;

import java.io.Serializable;

/**
 * A user as a sign-in provider describes one (a friend in a friend list). gender: 0 male,
 * 1 female, 2 other, 3 unreadable.
 */
public class NPAuthUser implements Serializable {
    public String memID;
    public String name;
    public String firstName;
    public String lastName;
    public String accountName;
    public String pictureURL;
    public String birthDay;
    public int gender;
    public int agerangeMin;
    public int agerangeMax;
}
