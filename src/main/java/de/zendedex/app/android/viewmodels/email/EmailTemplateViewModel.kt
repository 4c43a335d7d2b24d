/*
 * Exposes the stored mail templates grouped by folder, the last selected templates, and the calls
 * that refresh the list or fetch template contents. loadEmailTemplate wraps the repository result
 * in a MediatorLiveData. On each emission that carries data, it first records the template as last
 * selected with the current time and then passes the result on.
 */
package de.zendedex.app.android.viewmodels.email

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import de.zendedex.app.android.getOnOfficeApplication
import de.zendedex.app.base.backend.RESOURCE_TYPE_EMAIL_TEMPLATES_MAIL
import de.zendedex.app.base.backend.models.EmailTemplateResponse
import de.zendedex.app.base.database.model.email.EmailTemplate
import de.zendedex.app.base.database.model.email.EmailTemplateLastSelected
import de.zendedex.app.base.repository.Repository

/**
 * The stored mail templates by folder, the last chosen ones, and loading one template's contents.
 */
class EmailTemplateViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = application.getOnOfficeApplication().emailRepository

    /**
     * The key is the template's folder, null for templates without one; groupBy keeps the stored
     * order inside each group.
     */
    val emailTemplateList: LiveData<Map<String?, List<EmailTemplate>>> =
        repository.getEmailTemplates().map { templates -> templates.groupBy { it.folder } }

    val lastLoadedTemplates: LiveData<List<EmailTemplateLastSelected>?> =
        repository.lastSelectedTemplates.map { templates -> templates }

    fun refreshEmailTemplateList(): LiveData<Repository.Result<List<EmailTemplateResponse>>> =
        repository.loadEmailTemplates(RESOURCE_TYPE_EMAIL_TEMPLATES_MAIL)

    /**
     * Loads the contents of the templates; a loaded template is remembered as last chosen.
     */
    fun loadEmailTemplate(ids: List<String>): LiveData<Repository.Result<EmailTemplateResponse>> {
        val result = MediatorLiveData<Repository.Result<EmailTemplateResponse>>()
        // The source is only collected while the result is observed, so a template is recorded
        // only then; each emission with data adds an entry stamped with
        // System.currentTimeMillis().
        result.addSource(repository.loadEmailTemplate(ids)) { response ->
            response.data?.let { template ->
                repository.addLastSelectedTemplate(
                    EmailTemplateLastSelected(
                        template.id, template.title, template.subject, template.folder, template.filesize, template.language,
                        template.subid, template.ismainlanguage, template.body, template.isHtml, System.currentTimeMillis()
                    )
                )
            }
            // Passed on also when data is null, so errors reach the caller.
            result.value = response
        }
        return result
    }

    /**
     * Templates come in several languages when any of them is marked as a translation.
     */
    fun isLanguageModuleActive(): Boolean =
        emailTemplateList.value?.values?.any { templates -> templates.any { it.ismainlanguage == false } } ?: false
}
