import java.util.Arrays;
import java.util.List;

import com.ibm.wkplc.helpadvisor.HelpAdvisor;
import com.ibm.wkplc.helpadvisor.HelpAdvisorFactory;

/**
 * Loads an app-contexts file and prints the help context of one app-id, without and with filter
 * expressions, then once more after the plugin's entries are removed.
 */
public class HelpAdvisorExample
{
    public static void main(String[] args)
        throws Exception
    {
        // File, plugin id and app-id are required; filter expressions after them are optional.
        if (args.length < 3)
        {
            System.err.println("usage: HelpAdvisorExample <file> <pluginId or \"\"> <appId> [filter ...]");
            System.exit(1);
        }
        String pluginId = args[1];
        String appId = args[2];
        // With exactly three arguments this list is empty, so the filtered lookup runs with no
        // filters.
        List filters = Arrays.asList(args).subList(3, args.length);

        HelpAdvisor advisor = HelpAdvisorFactory.makeHelpAdvisor();
        try
        {
            // A file that fails to load ends the run with status 1 before any lookup is made.
            advisor.addAppContexts(args[0], pluginId);
        }
        catch (Exception e)
        {
            System.err.println(e);
            System.exit(1);
        }

        print("loaded", advisor.getHelpContextId(appId), advisor.getHelpContextRef(appId));
        print("filters " + filters, advisor.getHelpContextId(appId, filters),
            advisor.getHelpContextRef(appId, filters));

        // The last line shows what lookups give once this plugin id's entries are gone.
        advisor.removeAppContexts(pluginId);
        print("removed", advisor.getHelpContextId(appId), advisor.getHelpContextRef(appId));
    }

    /**
     * @param label
     * @param contextId
     * @param contextRef
     */
    static void print(String label, String contextId, String contextRef)
    {
        System.out.println(label + ": context-id " + contextId + ", context-ref " + contextRef);
    }
}
