/*
 * Holds one parsed app-context entry: an application ID, a default help context ID and reference,
 * and an ordered list of AppState alternatives. AppContextsXmlReader fills it through the setters
 * and by adding to the list returned from getAppStates, and HelpAdvisorImpl reads it to resolve
 * help.
 */
package com.ibm.wkplc.helpadvisor;

import java.util.ArrayList;
import java.util.List;

public class AppContext
{
    private String  _appId;
    private String  _contextId;
    private String  _contextRef;
    /**
     * Created empty in the constructor and never reassigned, so getAppStates hands out the live
     * list that the reader adds to.
     */
    private List    _appStates;

    public AppContext()
    {
        super();
        _appStates = new ArrayList(0);
    }

    /**
     * @return 
     */
    public String getAppId()
    {
        return _appId;
    }

    /**
     * @param appId
     */
    public void setAppId(String appId)
    {
        _appId = appId;
    }

    /**
     * @return 
     */
    public String getContextId()
    {
        return _contextId;
    }

    /**
     * @param contextId
     */
    public void setContextId(String contextId)
    {
        _contextId = contextId;
    }

    /**
     * @return 
     */
    public String getContextRef()
    {
        return _contextRef;
    }

    /**
     * @param contextRef
     */
    public void setContextRef(String contextRef)
    {
        _contextRef = contextRef;
    }

    /**
     * @return 
     */
    public List getAppStates()
    {
        return _appStates;
    }

    /*
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        String s = "AppContext: ";

        s += " AppId: " + _appId;
        s += ", \tContextId: " + _contextId;
        s += ", \tContextRef: " + _contextRef;

        return s;
    }
}
