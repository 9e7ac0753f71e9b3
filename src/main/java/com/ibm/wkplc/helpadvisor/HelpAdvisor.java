package com.ibm.wkplc.helpadvisor;

import java.util.List;

/**
 * Maps application IDs to help contexts loaded from app-contexts XML files, optionally narrowed by
 * filter expressions.
 */
public interface HelpAdvisor
{
    /**
     *  Gets the <code>context-id</code> value associated with the specified
     *  <code>app-id</code> value.
     *
     *  @param appId Application ID
     *
     *  @return Help context ID or null if not found
     */
    String getHelpContextId(String appId);

    /**
     *  Gets the <code>context-ref</code> value associated with the specified
     *  <code>app-id</code> value.
     *
     *  @param appId Application ID
     *
     *  @return Help context reference or null if not found
     */
    String getHelpContextRef(String appId);
    
    /**
     *  Gets the <code>context-id</code> value associated with the specified
     *  <code>app-id</code> and <code>filterExpressions</code> values. 
     *
     *  @param appId Application ID
     *  @param filterExpressions List of {@link String String} objects
     *
     *  @return Help context ID or null if not found
     */
    String getHelpContextId(String appId, List filterExpressions);

    /**
     *  Gets the <code>context-ref</code> value associated with the specified
     *  <code>app-id</code> and <code>filterExpressions</code> values. 
     *
     *  @param appId Application ID
     *  @param filterExpressions List of {@link String String} objects
     *
     *  @return Help context reference or null if not found
     */
    String getHelpContextRef(String appId, List filterExpressions);

    /**
     * @param uri
     * @throws Exception
     */
    void addAppContexts(String uri)
        throws Exception;

    /**
     * @param uri
     * @param pluginId
     * @throws Exception
     */
    void addAppContexts(String uri, String pluginId)
        throws Exception;

    /**
     * @param pluginId
     * @throws Exception
     */
    void removeAppContexts(String pluginId)
        throws Exception;
}
