/*
 * In-memory user record implementing User, with converters from the RPC ProfileModel, to and from
 * the UserEntity table row, and a copy. Identity rests on openId alone: equals and hashCode ignore
 * every other field, so two versions of the same user compare equal. nicknamePinyin and active are
 * private and are set only through these converters and copy.
 */
package unnamed;

import com.alibaba.wukong.idl.user.models.ProfileModel;
import com.alibaba.wukong.im.User;
import com.alibaba.wukong.im.utils.Utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * User profile.
 */
public class UserProfile implements User, Serializable {

    public long openId;
    public long version;
    public String nickname;
    private String nicknamePinyin;
    public int gender;
    public String avatar;
    public String remark;
    public long birthday;
    public String city;
    public String countryCode;
    public String mobile;
    private boolean active;
    public Map<String, String> extensions;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns copy() instead of Object.clone, so the extensions map is duplicated rather than
        // shared.
        return copy();
    }

    @Override
    public long openId() {
        return openId;
    }

    @Override
    public long version() {
        return version;
    }

    @Override
    public String nickname() {
        return nickname;
    }

    @Override
    public String nicknamePinyin() {
        return nicknamePinyin;
    }

    @Override
    public int gender() {
        return gender;
    }

    @Override
    public String avatar() {
        return avatar;
    }

    @Override
    public String remark() {
        return remark;
    }

    @Override
    public long birthday() {
        return birthday;
    }

    @Override
    public String city() {
        return city;
    }

    @Override
    public String countryCode() {
        return countryCode;
    }

    @Override
    public String mobile() {
        return mobile;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public String extension(String name) {
        return extensions == null ? null : extensions.get(name);
    }

    @Override
    public Map<String, String> extension() {
        // Returns the live map, not a copy, so changes made through it alter this profile.
        return extensions == null ? null : extensions;
    }

    /**
     * version is stored in the tag column, active as 1 or 0, and extensions as JSON through
     * Utils.toJson.
     */
    public UserEntity toEntity() {
        UserEntity entity = new UserEntity();

        entity.openId = openId;
        entity.tag = version;
        entity.nickname = nickname;
        entity.nicknamePinyin = nicknamePinyin;
        entity.gender = gender;
        entity.avatar = avatar;
        entity.remark = remark;
        entity.birthday = birthday;
        entity.city = city;
        entity.countryCode = countryCode;
        entity.mobile = mobile;
        entity.isActive = active ? 1 : 0;
        entity.ext = Utils.toJson(extensions);

        return entity;
    }

    public static UserProfile fromEntity(UserEntity entity) {
        if (entity == null) {
            return null;
        } else {
            UserProfile profile = new UserProfile();

            profile.openId = entity.openId;
            profile.version = entity.tag;
            profile.nickname = entity.nickname;
            profile.nicknamePinyin = entity.nicknamePinyin;
            profile.gender = entity.gender;
            profile.avatar = entity.avatar;
            profile.remark = entity.remark;
            profile.birthday = entity.birthday;
            profile.city = entity.city;
            profile.countryCode = entity.countryCode;
            profile.mobile = entity.mobile;
            // Only 1 reads as active; 0 and any other value, e.g. 2, read as inactive.
            profile.active = entity.isActive == 1;
            profile.extensions = Utils.fromJson(entity.ext);

            return profile;
        }
    }

    /**
     * Protected so the RPC callbacks in this package can call it; null boxed numbers become 0, and
     * stateCode fills countryCode.
     */
    protected static UserProfile fromProfile(ProfileModel model) {
        if (model == null) {
            return null;
        } else {
            UserProfile profile = new UserProfile();

            profile.openId = model.openId == null ? 0 : model.openId;
            profile.version = model.ver == null ? 0 : model.ver;
            profile.nickname = model.nick;
            profile.nicknamePinyin = model.nickPinyin;
            profile.gender = model.gender == null ? 0 : model.gender;
            profile.avatar = model.avatar;
            profile.remark = model.remark;
            profile.birthday = model.dob == null ? 0 : model.dob;
            profile.city = model.city;
            profile.countryCode = model.stateCode;
            profile.mobile = model.mobile;
            profile.active = model.isActive;

            profile.extensions = Utils.fromJson(model.extension);

            return profile;
        }
    }

    public UserProfile copy() {
        UserProfile profile = new UserProfile();

        profile.openId = openId;
        profile.version = version;
        profile.nickname = nickname;
        profile.nicknamePinyin = nicknamePinyin;
        profile.gender = gender;
        profile.avatar = avatar;
        profile.remark = remark;
        profile.birthday = birthday;
        profile.city = city;
        profile.countryCode = countryCode;
        profile.mobile = mobile;
        profile.active = active;

        // The map is copied into a new HashMap so edits to either profile's map stay separate; the
        // String keys and values are immutable and shared.
        profile.extensions = extensions == null ? null : new HashMap<String, String>(extensions);

        return profile;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match, so an instance of a subclass never equals a UserProfile.
        if (UserProfile.class != obj.getClass()) {
            return false;
        }
        UserProfile other = (UserProfile) obj;
        return (other.openId() == this.openId);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 17;
        // Folds the 64-bit openId into 32 bits, e.g. openId 5 gives 31 * 17 + 5 = 532; the other
        // fields are left out to match equals.
        result = prime * result + (int) (openId ^ (openId >>> 32));
        return result;
    }
}
