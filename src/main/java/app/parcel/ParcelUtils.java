package app.parcel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.util.Base64Utils;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

import androidx.annotation.Keep;

/** {@link SafeParcelable} 封装类方法集合 */
@Keep
public final class ParcelUtils {

  private ParcelUtils() {}


  /**
   * 从字节数组解析实体对象.
   *
   * @param bytes 字节数组
   * @param creator 解析实体对象解析器
   * @return 解析出的实体对象
   */
  @Keep
  @NonNull
  public static <T extends SafeParcelable> T parseCreatorBytes(
          @NonNull final byte[] bytes,
          @NonNull final Parcelable.Creator<T> creator
  ) {
    // Only the creator is checked here; a null byte array fails on bytes.length in the next step
    // instead.
    Preconditions.checkNotNull(creator);
    final Parcel parcel = Parcel.obtain();
    parcel.unmarshall(bytes, 0, bytes.length);
    // Unmarshalling leaves the read position at the end of the data, so it must be rewound to 0
    // before the creator reads, or the creator would see an empty parcel.
    parcel.setDataPosition(0);
    final T result = creator.createFromParcel(parcel);
    // Recycle is not in a finally block, so if createFromParcel throws, this parcel is never
    // returned to the pool.
    parcel.recycle();
    return result;
  }


  /**
   * 从 Intent 解析实体对象.
   *
   * @param intent 数据来源意图
   * @param flag 数据标签
   * @param creator 实体对象模板
   * @return 实体对象模板副本(属性根据 intent 数据构建)
   */
  @Nullable
  @Keep
  public static <T extends SafeParcelable> T parseIntentBytes(
          @NonNull final Intent intent,
          @NonNull final String flag,
          @NonNull final Parcelable.Creator<T> creator
  ) {
    // Returns null both when the extra is absent and when it was stored under this key as some
    // other type.
    final byte[] bytes = intent.getByteArrayExtra(flag);
    if(bytes == null) {
      return null;
    }
    return parseCreatorBytes(bytes, creator);
  }


  /**
   * 从 Base64 字符串解析实体对象.
   *
   * @param base64String 以 Base64 字符串封装的数据
   * @param creator 解析实体对象解析器
   * @return 解析出的实体对象
   */
  @Keep
  @NonNull
  public static <T extends SafeParcelable> T parseBase64Bytes(
          @NonNull final String base64String,
          @NonNull final Parcelable.Creator<T> creator
  ) {
    // The decoded bytes must hold exactly what toBytes wrote, since they are read back with no
    // framing or version check.
    final byte[] bytes = Base64Utils.decode(base64String);
    return parseCreatorBytes(bytes, creator);
  }


  /**
   * 从 Bundle 解析实体对象集合.
   *
   * @param bundle 数据来源 Bundle
   * @param key 数据标签
   * @param creator 实体对象模板
   * @return 实体对象集合以模板副本构建
   */
  @Deprecated
  @Nullable
  public static <T extends SafeParcelable> ArrayList<T> listFromBundleSerialized(
          @NonNull final Bundle bundle,
          @NonNull final String key,
          @NonNull final Parcelable.Creator<T> creator
  ) {
    // Reads the format written by putListInBundleSerialized: an ArrayList whose every element is
    // one object's own marshalled bytes.
    final ArrayList bytesList = (ArrayList) bundle.getSerializable(key);
    if(bytesList == null) {
      return null;
    }
    final ArrayList<T> result = new ArrayList<>(bytesList.size());
    for(int i=0, len=bytesList.size(); i<len; i++) {
      // Each element is cast to byte[], so a list holding anything else throws ClassCastException
      // partway through.
      result.add(parseCreatorBytes((byte[])bytesList.get(i), creator));
    }
    return result;
  }


  /**
   * 从 Bundle 解析实体对象集合.
   *
   * @param bundle 数据来源 Bundle
   * @param key 数据标签
   * @param creator 实体对象模板
   * @return 实体对象集合以模板副本构建
   */
  @Keep
  @Nullable
  public static <T extends SafeParcelable> ArrayList<T> listFromBundle(
          @NonNull final Bundle bundle,
          @NonNull final String key,
          @NonNull final Parcelable.Creator<T> creator
  ) {
    final byte[] bytes = bundle.getByteArray(key);
    return listFromBytes(bytes, creator);
  }


  /**
   * 从解析实体对象字节数组获取对应实体类对象集合.
   *
   * @param bytes 解析实体对象字节数组
   * @param creator 解析实体对象解析器
   * @return 实体类对象集合
   */
  @Nullable
  public static <T extends SafeParcelable> ArrayList<T> listFromBytes(
          @Nullable byte[] bytes,
          @NonNull final Parcelable.Creator<T> creator
  ) {
    // A null array yields null, not an empty list, so callers can tell "no data" apart from "zero
    // items".
    if(bytes == null) {
      return null;
    }
    final Parcel parcel = Parcel.obtain();
    parcel.unmarshall(bytes, 0, bytes.length);
    // Rewinds after unmarshall so readTypedList starts at the list length that writeTypedList put
    // first.
    parcel.setDataPosition(0);
    final ArrayList<T> elements;
    try {
      elements = new ArrayList<>();
      // Expects the layout from listToBytes: a count followed by the typed entries; bytes from
      // toBytes of a single object will not parse here.
      parcel.readTypedList(elements, creator);
    } finally {
      parcel.recycle();
    }
    return elements;
  }


  /**
   * 从 Intent 解析实体对象集合.
   *
   * @param intent 数据来源意图
   * @param flag 数据标签
   * @param creator 实体对象模板
   * @return 实体对象集合以模板副本构建
   */
  @Deprecated
  @Keep
  @Nullable
  public static <T extends SafeParcelable> ArrayList<T> listFromIntentSerialized(
          @NonNull final Intent intent,
          @NonNull final String flag,
          @NonNull final Parcelable.Creator<T> creator
  ) {
    // Counterpart of putListInIntentSerialized; the list is one byte array per object rather than
    // a single parcel.
    final ArrayList bytesList = (ArrayList) intent.getSerializableExtra(flag);
    if(bytesList == null) {
      return null;
    }
    final ArrayList<T> result = new ArrayList<>(bytesList.size());
    for(int i=0, len=bytesList.size(); i<len; i++) {
      result.add(parseCreatorBytes((byte[])bytesList.get(i), creator));
    }
    return result;
  }


  /**
   * 从 Intent 解析实体对象集合.
   *
   * @param intent 数据来源意图
   * @param flag 数据标签
   * @param creator 实体对象模板
   * @return 实体对象集合以模板副本构建
   */
  @Keep
  @Nullable
  public static <T extends SafeParcelable> ArrayList<T> listFromIntent(
          @NonNull final Intent intent,
          @NonNull final String flag,
          @NonNull final Parcelable.Creator<T> creator
  ) {
    final byte[] bytes = intent.getByteArrayExtra(flag);
    return listFromBytes(bytes, creator);
  }


  /**
   * 从 List{@link T} 中获取基于 {@link Serializable} 的 ArrayList 并以 Flag 装填进 Bundle 中去.
   *
   * @param objects 数据来源，实现了 {@link SafeParcelable}
   * @param flag 数据标签
   * @param bundle 数据输入目的地 {@link Bundle}
   */
  @Deprecated
  public static <T extends SafeParcelable> void putListInBundleSerialized(
          @NonNull final Iterable<T> objects,
          @NonNull final Bundle bundle,
          @NonNull final String flag
  ) {
    // Every object is marshalled on its own, so one entry's bytes can be parsed with
    // parseCreatorBytes without touching the others.
    final ArrayList<byte[]> bytes = new ArrayList<>();
    for(T object : objects) {
      bytes.add(toBytes(object));
    }
    bundle.putSerializable(flag, bytes);
  }


  /**
   * 从 List{@link T} 中获取 Bytes 数组并以 Flag 装填进 Bundle 中去.
   *
   * @param objects 数据来源，实现了 {@link SafeParcelable}
   * @param flag 数据标签
   * @param bundle 数据输入目的地 {@link Bundle}
   */
  public static <T extends SafeParcelable> void putListInBundle(
          @NonNull final Iterable<T> objects,
          @NonNull final Bundle bundle,
          @NonNull final String flag
  ) {
    // Writes the whole list as one parcel; read it back only with listFromBundle or listFromBytes.
    bundle.putByteArray(flag, listToBytes(objects));
  }


  /**
   * 从 List{@link T} 中获取基于 {@link Serializable} 的 ArrayList 并以 Flag 装填进 Intent 中去.
   *
   * @param objects 数据来源，实现了 {@link SafeParcelable}
   * @param flag 数据标签
   * @param intent 数据输入目的地 {@link Intent}
   */
  @Deprecated
  @Keep
  public static <T extends SafeParcelable> void putListInIntentSerialized(
          @NonNull final Iterable<T> objects,
          @NonNull final Intent intent,
          @NonNull final String flag
  ) {
    final ArrayList<byte[]> bytes = new ArrayList<>();
    for(T object : objects) {
      bytes.add(toBytes(object));
    }
    // ArrayList is Serializable, so this resolves to the Serializable overload of putExtra.
    intent.putExtra(flag, bytes);
  }


  /**
   * 从 List{@link T} 中获取 Bytes 数组并以 Flag 装填进 Intent 中去.
   *
   * @param objects 数据来源，实现了 {@link SafeParcelable}
   * @param flag 数据标签
   * @param intent 数据输入目的地 {@link Intent}
   */
  @Keep
  public static <T extends SafeParcelable> void putListInIntent(
          @NonNull final Iterable<T> objects,
          @NonNull final Intent intent,
          @NonNull final String flag
  ) {
    // Pairs with listFromIntent; the single-object readers cannot decode this array.
    intent.putExtra(flag, listToBytes(objects));
  }


  /**
   * 将对象转为字节数组.
   *
   * @param object 数据来自实现了 {@link SafeParcelable} 的对象
   * @return 将数据转存为字节数组
   */
  @Keep
  @NonNull
  public static <T extends SafeParcelable> byte[] toBytes(@NonNull final T object) {
    final Parcel parcel = Parcel.obtain();
    // Flags are 0, so no return-value write flag is set; the result is a plain marshalled copy.
    object.writeToParcel(parcel, 0);
    // The bytes are a raw Parcel dump and are only meant to be unmarshalled by the same platform's
    // Parcel.
    final byte[] bytes = parcel.marshall();
    parcel.recycle();
    return bytes;
  }


  /**
   * 将对象塞入 {@link Intent} 的 Extras 中，以字节数组形式.
   *
   * @param object 数据来自(实现了 {@link SafeParcelable})的对象
   * @param intent 数据存入的目的地
   */
  @Keep
  public static <T extends SafeParcelable> void putInIntent(
          @NonNull final T object,
          @NonNull final Intent intent,
          @NonNull final String flag
  ) {
    intent.putExtra(flag, toBytes(object));
  }


  /**
   * 将实体对象转为 Base64 字符串扁平化.
   *
   * @param object 来源实体对象
   * @return Base64 字符串
   */
  @Keep
  @NonNull
  public static <T extends SafeParcelable> String toBase64String(@NonNull final T object) {
    // Inverse of parseBase64Bytes; the string holds the same bytes that toBytes returns.
    return Base64Utils.encode(toBytes(object));
  }


  /**
   * The list layout written here is what listFromBytes reads; changing one means changing both.
   */
  private static byte[] listToBytes(final Iterable objects) {
    final Parcel parcel = Parcel.obtain();
    try {
      parcel.writeTypedList(CollectionsKt.toList(objects));
      return parcel.marshall();
    } finally {
      // Recycled in finally, so the parcel goes back to the pool even when marshalling throws.
      parcel.recycle();
    }
  }
}
