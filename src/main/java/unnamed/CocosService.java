package unnamed;

import com.syvetor.business.router.cocos.ICocosService;

import stubs.cocos.CocosEngine;

/**
 * Cocos service (ActionRecordManager.getCocosService()): sends scripts to the game engine.
 */
public class CocosService implements ICocosService {

    @Override
    public void evaluateScript(String js) {
        CocosEngine.evaluate(js);
    }
}
