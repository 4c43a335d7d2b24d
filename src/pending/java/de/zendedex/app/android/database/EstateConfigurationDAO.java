package de.zendedex.app.android.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import de.zendedex.app.base.database.model.estate.configuration.EstateConfigurationCategory;
import de.zendedex.app.base.database.model.estate.configuration.EstateConfigurationField;
import de.zendedex.app.base.database.model.estate.configuration.EstateConfigurationGroup;
import de.zendedex.app.base.database.model.estate.configuration.EstateConfigurationStatus;

import java.util.List;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
@Metadata(d1 = {"\0L\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0006\b'\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0002\u0010\u0003J\u0010\u0010\u0005\u001a\u00020\u0004H\u00a7@\u00a2\u0006\u0004\b\u0005\u0010\u0006J\u001e\u0010\n\u001a\u00020\u00042\f\u0010\t\u001a\b\u0012\u0004\u0012\u00020\b0\u0007H\u00a7@\u00a2\u0006\u0004\b\n\u0010\u000bJ\u0010\u0010\f\u001a\u00020\u0004H\u00a7@\u00a2\u0006\u0004\b\f\u0010\u0006J\u001e\u0010\u000f\u001a\u00020\u00042\f\u0010\u000e\u001a\b\u0012\u0004\u0012\u00020\r0\u0007H\u00a7@\u00a2\u0006\u0004\b\u000f\u0010\u000bJ\u0010\u0010\u0010\u001a\u00020\u0004H\u00a7@\u00a2\u0006\u0004\b\u0010\u0010\u0006J\u001e\u0010\u0013\u001a\u00020\u00042\f\u0010\u0012\u001a\b\u0012\u0004\u0012\u00020\u00110\u0007H\u00a7@\u00a2\u0006\u0004\b\u0013\u0010\u000bJ\u0018\u0010\u0016\u001a\u00020\u00042\u0006\u0010\u0015\u001a\u00020\u0014H\u00a7@\u00a2\u0006\u0004\b\u0016\u0010\u0017J#\u0010\t\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\b0\u00070\u001a2\u0006\u0010\u0019\u001a\u00020\u0018H'\u00a2\u0006\u0004\b\t\u0010\u001bJ+\u0010\t\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\b0\u00070\u001a2\u0006\u0010\u0019\u001a\u00020\u00182\u0006\u0010\u001d\u001a\u00020\u001cH'\u00a2\u0006\u0004\b\t\u0010\u001eJ\u001b\u0010\t\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\b0\u00070\u001aH'\u00a2\u0006\u0004\b\t\u0010\u001fJ\u001b\u0010\u0015\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00140\u00070\u001aH'\u00a2\u0006\u0004\b\u0015\u0010\u001fJ\u001b\u0010\u000e\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\r0\u00070\u001aH'\u00a2\u0006\u0004\b\u000e\u0010\u001fJ#\u0010\u0012\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00110\u00070\u001a2\u0006\u0010 \u001a\u00020\u001cH'\u00a2\u0006\u0004\b\u0012\u0010!J\u0016\u0010\u0012\u001a\b\u0012\u0004\u0012\u00020\u00110\u0007H\u00a7@\u00a2\u0006\u0004\b\u0012\u0010\u0006\u00a8\u0006\""}, d2 = {"Lde/zendedex/app/android/database/EstateConfigurationDAO;", "", "<init>", "()V", "Lkotlin/O0;", "clearCategories", "(Lkotlin/coroutines/d;)Ljava/lang/Object;", "", "Lde/zendedex/app/base/database/model/estate/configuration/EstateConfigurationCategory;", "categories", "addCategories", "(Ljava/util/List;Lkotlin/coroutines/d;)Ljava/lang/Object;", "clearGroups", "Lde/zendedex/app/base/database/model/estate/configuration/EstateConfigurationGroup;", "groups", "addGroups", "clearFields", "Lde/zendedex/app/base/database/model/estate/configuration/EstateConfigurationField;", "fields", "addFields", "Lde/zendedex/app/base/database/model/estate/configuration/EstateConfigurationStatus;", "status", "insertStatus", "(Lde/zendedex/app/base/database/model/estate/configuration/EstateConfigurationStatus;Lkotlin/coroutines/d;)Ljava/lang/Object;", "Lde/zendedex/app/base/database/model/estate/configuration/EstateConfigurationCategory$CategoryType;", "type", "Landroidx/lifecycle/LiveData;", "(Lde/zendedex/app/base/database/model/estate/configuration/EstateConfigurationCategory$CategoryType;)Landroidx/lifecycle/LiveData;", "", "parent", "(Lde/zendedex/app/base/database/model/estate/configuration/EstateConfigurationCategory$CategoryType;Ljava/lang/String;)Landroidx/lifecycle/LiveData;", "()Landroidx/lifecycle/LiveData;", "groupId", "(Ljava/lang/String;)Landroidx/lifecycle/LiveData;", "app_prodRelease"}, k = 1, mv = {2, 0, 0})
public abstract class EstateConfigurationDAO {
    @Query("SELECT * from estate_configuration_fields")
    @Nullable
    public abstract Object fields(@NotNull Continuation<? super List<EstateConfigurationField>> continuation);

    @Insert(onConflict = 1)
    @Nullable
    public abstract Object addCategories(@NotNull List<EstateConfigurationCategory> list, @NotNull Continuation<? super Unit> continuation);

    @Insert(onConflict = 1)
    @Nullable
    public abstract Object addFields(@NotNull List<EstateConfigurationField> list, @NotNull Continuation<? super Unit> continuation);

    @Insert(onConflict = 1)
    @Nullable
    public abstract Object addGroups(@NotNull List<EstateConfigurationGroup> list, @NotNull Continuation<? super Unit> continuation);

    @Query("SELECT * from estate_configuration_categories")
    @NotNull
    public abstract LiveData<List<EstateConfigurationCategory>> categories();

    @Query("SELECT * from estate_configuration_categories WHERE type = :categoryType")
    @NotNull
    public abstract LiveData<List<EstateConfigurationCategory>> categories(@NotNull EstateConfigurationCategory.CategoryType categoryType);

    @Query("SELECT * from estate_configuration_categories WHERE type = :categoryType AND parent = :parent")
    @NotNull
    public abstract LiveData<List<EstateConfigurationCategory>> categories(@NotNull EstateConfigurationCategory.CategoryType categoryType, @NotNull String parent);

    @Query("DELETE FROM estate_configuration_categories")
    @Nullable
    public abstract Object clearCategories(@NotNull Continuation<? super Unit> continuation);

    @Query("DELETE FROM estate_configuration_fields")
    @Nullable
    public abstract Object clearFields(@NotNull Continuation<? super Unit> continuation);

    @Query("DELETE FROM estate_configuration_groups")
    @Nullable
    public abstract Object clearGroups(@NotNull Continuation<? super Unit> continuation);

    @Query("SELECT * from estate_configuration_fields WHERE groupId = :groupId")
    @NotNull
    public abstract LiveData<List<EstateConfigurationField>> fields(@NotNull String groupId);

    @Query("SELECT * from estate_configuration_groups")
    @NotNull
    public abstract LiveData<List<EstateConfigurationGroup>> groups();

    @Insert(onConflict = 1)
    @Nullable
    public abstract Object insertStatus(@NotNull EstateConfigurationStatus estateConfigurationStatus, @NotNull Continuation<? super Unit> continuation);

    @Query("SELECT * from estate_configuration_status WHERE id = 'main'")
    @NotNull
    public abstract LiveData<List<EstateConfigurationStatus>> status();
}
