/*
 * Holds one app-state alternative of an app-context: its own help context ID and reference plus
 * the filter names that select it. The reader adds each advice filter to the live list from
 * getFilters, and HelpAdvisorImpl matches requested filters against that list.
 */
package com.ibm.wkplc.helpadvisor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppState
{
    private String  _contextId;
    private String  _contextRef;
    /**
     * Filter strings in document order; starts empty, so an app-state with no advice elements has
     * no filters.
     */
    private List    _filters;

    public AppState()
    {
        super();
        _filters = new ArrayList(0);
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
    public List getFilters()
    {
        return _filters;
    }

    /*
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        String s = "  AppState: ";

        s += " ContextId: " + _contextId;
        s += ", \tContextRef: " + _contextRef;

        // Joins filters with commas, so filters a and b render as [ a, b ] and no filters render
        // as [  ].
        s += ", \tFilters: [ ";
        boolean first = true;
        for (Iterator iter = _filters.iterator(); iter.hasNext();)
        {
            String filter = (String)iter.next();
            
            if (first)
            {
                s += filter;
                first = false;
            }
            else
            {
                s += ", " + filter;
            }
        }
        s += " ]";

        return s;
    }
}
